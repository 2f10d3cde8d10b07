/*
 * Shows a centered popup after a face check fails and offers two choices. Each choice logs an
 * analytics event tagged with the scene, closes the popup and then hands control to the caller
 * through Callback2. Showing the popup also logs an event for the same scene.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventLogger
import unnamed.FunctionSceneNames
import unnamed.StringDecoder

/*************
 * @Package: com.luck.picture.lib.dialog
 *
 * 人脸检测错误
 *********/
class FaceCheckErrorDialog(context: Context, val scene: FunctionScene, private var callback: Callback2) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    override fun onShow() {
        super.onShow()
        EventLogger.logEvent(StringDecoder.decode(""),
                "", FunctionSceneNames.describeScene(scene))
    }

    override fun onCreate() {
        super.onCreate()
        // Dismiss is requested before the callback runs, so the callback sees the popup already
        // closing.
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventLogger.logEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""), FunctionSceneNames.describeScene(scene))
            dismiss()
            callback.onChangeImg()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventLogger.logEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""), FunctionSceneNames.describeScene(scene))
            dismiss()
            callback.onPlay()
        }
    }

    /**
     * Handlers supplied by the caller: onChangeImg for the change-image button and onPlay for the
     * play button.
     */
    interface Callback2 {
        fun onChangeImg()
        fun onPlay()
    }
}
