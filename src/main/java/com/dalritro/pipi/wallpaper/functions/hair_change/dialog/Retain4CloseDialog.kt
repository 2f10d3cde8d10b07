/*
 * A centered popup that shows the name of a recommended hair item and offers an exit button and a
 * retain button. It logs a tracking event when shown and when either button is tapped. Neither
 * button calls the caller directly: each only sets state and dismisses, and onDismiss then calls
 * onRetain if retain was tapped or close in any other case.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import kotlinx.android.synthetic.main.dialog_retain_for_close.view.*

import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserState

class Retain4CloseDialog(activity: Activity, private var params: ParamsBean, var callback: RetainCallback) :
    BaseCenterPopupView(activity) {

    /**
     * Set only by the retain button and read in onDismiss to pick the callback; it stays false for
     * the exit button and any other way the popup is dismissed, so those report close.
     */
    private var hasRetained = false

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean,
    )

    /**
     * Exactly one of these runs for each dismissal, chosen by hasRetained in onDismiss.
     */
    interface RetainCallback {
        fun onRetain()

        fun close()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_for_close

    override fun onCreate() {
        super.onCreate()
        val recommendName = params.recommendTony.extName
        // The recommended item's extName is placed between two decoded text pieces.
        tvMessage.text = StringDecoder.decode("") + recommendName + StringDecoder.decode("")


        tvExit.setOnClickListener {
            // hairResultBean may be null, in which case materialId and name fall back to empty
            // strings so the event is still sent.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.tony.extName,
                    UserState.gender.code,
                    params.fromPageTag.info,
                    params.tony.hairResultBean?.materialId ?: "",
                    params.tony.hairResultBean?.name ?: "",
                    params.unLockTony,
                    params.gender.toString()
                )
            )
            // Exit does not call close itself; onDismiss calls it once the popup hides.
            dismiss()
        }
        tvRetain.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.tony.extName,
                    UserState.gender.code,
                    params.fromPageTag.info,
                    params.tony.hairResultBean?.materialId ?: "",
                    params.tony.hairResultBean?.name ?: "",
                    params.unLockTony,
                    params.gender.toString()
                )
            )
            // Must be set before dismiss so that onDismiss sees it and calls onRetain.
            hasRetained = true
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The show event passes three decoded strings before the shared fields, one fewer than the
        // button events.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.tony.extName,
                UserState.gender.code,
                params.fromPageTag.info,
                params.tony.hairResultBean?.materialId ?: "",
                params.tony.hairResultBean?.name ?: "",
                params.unLockTony,
                params.gender.toString()
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (hasRetained) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

}
