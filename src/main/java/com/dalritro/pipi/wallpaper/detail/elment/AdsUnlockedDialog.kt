package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.StringDecoder
import unnamed.UserState

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: AdsUnlockedListener,
) : BaseBottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlocked

    private var clickState = 0  // 0:这次不解锁，1：去解锁

    interface AdsUnlockedListener {
        fun onClose()
        fun onConfirm()
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", eventId = StringDecoder.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        when (clickState) {
            0 -> {
                listener.onClose()
            }

            1 -> {
                listener.onConfirm()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            clickState = 1
            dismiss()
        }
    }

    private fun trackEvent(
        eventName: String,
        clickId: String = StringDecoder.decode(""),
        eventId: String = StringDecoder.decode(""),
    ) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                clickId, eventName, eventId,
                params.objectId,
                params.activityEnter,
                UserState.getGender().code, FunctionSceneNames.describeScene(params.scene),
            ),
        )
    }
}
