/*
 * A centered popup shown while a hair change is being made, asking the user to leave or stay. The
 * companion's show builds it, keeps a weak reference so dismissInstance can close it from
 * elsewhere, and displays it through PopupBuilder. Opening the popup and tapping either button
 * each send a tracking event built from the ParamsBean and the user's gender code. Only the exit
 * button reports to the callback, always with true; staying just dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading.ParamsBean
import java.lang.ref.WeakReference
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * The view is only built in code with extra constructor arguments, so the lint check for standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog constructor(
    context: Context,
    var paramsBean: ParamsBean,
    private val callback: Callback3<Boolean>,
) : BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    UserState.gender.code,
                    paramsBean.fromPageTag.info,
                ),
            )
            // The caller gets the exit choice before the popup is taken down.
            callback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    UserState.gender.code,
                    paramsBean.fromPageTag.info,
                    paramsBean.gender.toString(),
                ),
            )
            // Staying never calls the callback, so the caller learns of it only because no result
            // arrives.
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_retain
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference so dismissInstance does nothing once this dialog is gone.
        instance = null
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                UserState.gender.code,
                paramsBean.fromPageTag.info,
                paramsBean.gender.toString(),
            ),
        )
    }

    companion object {
        /**
         * Held weakly so the companion does not keep the dialog, and its context, alive after it
         * closes.
         */
        private var instance: WeakReference<HairChangeMakingRetainDialog>? = null


        /**
         * Does nothing when no dialog is stored or the stored one has been collected, because both
         * steps are null-checked.
         */
        fun dismissInstance() {
            instance?.get()?.dismiss()
            instance = null
        }

        fun show(context: Context, paramsBean: ParamsBean, callback: Callback3<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, paramsBean, callback)
            // Stored before showing, so dismissInstance can reach the dialog at once; a second
            // show replaces the stored reference without dismissing the first dialog.
            instance = WeakReference(dialog)
            PopupBuilder.Builder(context).asCustom(dialog).show()
        }
    }
}
