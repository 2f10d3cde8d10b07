package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog

object Analytics {
    private var loadingDialog: LoadingDialog? = null

    fun showLoading(text: String = "", activity: Activity? = ActivityUtils.getTopActivity()) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        dismissLoading()
        val dialog = LoadingDialog(activity, text)
        loadingDialog = dialog
        PopupBuilder.Builder(activity).asCustom(dialog).show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
