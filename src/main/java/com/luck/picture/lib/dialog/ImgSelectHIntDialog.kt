/*
 * Centered hint popup tied to a given scene. When shown, it stores a true boolean preference under
 * the companion's tag and logs a detail event. When dismissed, whether by its confirm button or
 * otherwise, it logs another detail event. The companion's isEnabled reads a stored boolean, so
 * callers can check a preference before showing the popup.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventLogger
import unnamed.FunctionSceneNames
import unnamed.PreferenceUtil
import unnamed.StringDecoder

/*************
 * @Package: com.luck.picture.lib.dialog
 *
 * 选择图片的提示
 *********/
class ImgSelectHIntDialog(private var context: Context, val scene: FunctionScene) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    override fun onDismiss() {
        super.onDismiss()
        EventLogger.logEventDetail(StringDecoder.decode(""),
                StringDecoder.decode(""), "", FunctionSceneNames.describeScene(scene), "")
    }

    override fun onShow() {
        super.onShow()
        // The flag is written each time the popup appears, not only the first time.
        PreferenceUtil.putBoolean2(context, Companion.tag, true)
        EventLogger.logEventDetail(StringDecoder.decode(""),
                StringDecoder.decode(""), "", FunctionSceneNames.describeScene(scene), "")
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmField
        val tag: String = StringDecoder.decode("")

        /**
         * Returns false when the preference has never been written.
         */
        fun isEnabled(context: Context): Boolean {
            return PreferenceUtil.getBoolean3(context, StringDecoder.decode(""), false)
        }
    }
}
