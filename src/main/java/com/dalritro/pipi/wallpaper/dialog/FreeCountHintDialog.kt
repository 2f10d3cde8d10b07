/*
 * Shows a full-screen hint popup and reports tracking events around it. Callers open it through
 * Launcher.show, which wraps it in PopupBuilder. Each appearance sends one event. The close icon
 * and the confirm area each send their own event before dismissing, so the two exits differ only
 * in what they report.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

class FreeCountHintDialog(var mActivity: Activity): BaseFullScreenPopupView(mActivity) {
    override fun getImplLayoutId(): Int  = R.layout.dialog_free_count_hint
    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        )
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismiss()
        }
        // Confirm is a ConstraintLayout, so the whole area is the tap target rather than a single
        // button.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismiss()
        }
    }

    companion object Launcher{
        /**
         * Each call builds a new FreeCountHintDialog instance, so repeated calls do not reuse an
         * earlier popup.
         */
        fun show(activity: Activity){
            PopupBuilder.Builder(activity).asCustom(FreeCountHintDialog(activity)).show()
        }
    }
}
