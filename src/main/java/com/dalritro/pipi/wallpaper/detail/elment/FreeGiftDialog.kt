package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import kotlinx.android.synthetic.main.dialog_free_gift.view.*
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 免费礼物弹窗。
 */
@SuppressLint("ViewConstructor")
class FreeGiftDialog(

    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: Listener
) : BaseCenterPopupView(context) {

    interface Listener {
        fun onConfirm()
        fun close()
    }

    private var result = 0 // 0: 关闭, 1: 确认

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    override fun onCreate() {
        super.onCreate()
        ivClose.setOnClickListener {
            trackFeedback(StringDecoder.decode(""))
            dismiss()
        }
        llSet.setOnClickListener {
            trackFeedback(StringDecoder.decode(""))
            result = 1
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        when (result) {
            0 -> {
                listener.close()
            }

            1 -> {
                listener.onConfirm()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        trackFeedback("", sourceId = StringDecoder.decode(""))
    }

    private fun trackFeedback(
        result: String,
        eventType: String = StringDecoder.decode(""),
        sourceId: String = StringDecoder.decode("")
    ) {
        val event = EventTracker.buildParams(
            StringDecoder.decode(""),
            eventType,
            result,
            sourceId,
            params.objectId,
            UserState.getGender().code,
            params.activityEnter,
            FunctionSceneNames.describeScene(params.scene)
        )
        EventTracker.track(StringDecoder.decode(""), event)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }
}
