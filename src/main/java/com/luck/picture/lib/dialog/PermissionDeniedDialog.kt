/*
 * Centered popup explaining that a permission was denied, with its text chosen by DetainScene for
 * images or the camera. Its settings and cancel buttons call the matching Callback2 method first
 * and dismiss the popup afterwards. The companion's show builds the popup through PopupBuilder and
 * displays it in one call.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import unnamed.PopupBuilder
import unnamed.StringDecoder

/*************
 * @Package: com.luck.picture.lib.dialog
 *
 * 权限被拒绝的提示
 *********/
class PermissionDeniedDialog(context: Context,var scene: DetainScene, var callback: Callback2) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun onCreate() {
        super.onCreate()
        // The when is an expression, so it must cover every DetainScene value; adding a value
        // means adding a branch here.
        val tvInfoStr = when (scene) {
            DetainScene.IMAGE -> {
                StringDecoder.decode("")
            }
            DetainScene.CAMARE -> {
                StringDecoder.decode("")
            }
        }
        findViewById<TextView>(R.id.tvInfo).text = tvInfoStr
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            callback.onSet()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }

    companion object {
        /**
         * Entry point that saves callers from constructing the dialog or the builder themselves.
         */
        fun show(context: Context, scene: DetainScene, callback: Callback2) {
            PopupBuilder.Builder(context)
                .asCustom(PermissionDeniedDialog(context, scene, callback))
                .show()

        }
    }

    interface Callback2 {
        fun onCancel()
        fun onSet()
    }

}
