package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import java.lang.ref.WeakReference

/**
 * 加载中弹窗
 */
object Analytics {

    private var loading: WeakReference<LoadingDialog>? = null

    fun begin(text: String = "") {
        finish()
        val activity = ActivityUtils.getTopActivity() ?: return
        val dialog = LoadingDialog(activity, text)
        loading = WeakReference(dialog)
        PopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog).show()
    }

    fun finish() {
        loading?.get()?.dismiss()
        loading = null
    }
}
