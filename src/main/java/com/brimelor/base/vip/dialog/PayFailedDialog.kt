/*
 * Shows a centered popup after a payment attempt fails and reports details of the failed
 * VipPayOrder to EventTracker. The retain button and the close icon each track their own event and
 * then dismiss the popup. onDismiss then picks the callback from payOutcome, which only the retain
 * button sets. So onRetain runs after a retain tap, and close runs after the close icon or any
 * other dismissal. The order's activity is handed to the base class as the Context.
 */
package com.brimelor.base.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipPayOrder

/**
 * 支付失败通用弹框
 */
class PayFailedDialog(var payTask: VipPayOrder, var callback: PayFailedCallback) : BaseCenterPopupView(payTask.activity) {
    /**
     * One of these two is called on each dismissal, chosen in onDismiss.
     */
    interface PayFailedCallback {
        fun onRetain() //挽留
        fun close()
    }

    // 1 once the retain button was tapped, decides which callback runs on dismiss
    private var payOutcome = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the retain button sets payOutcome to 1, so the default 0 sends every other
        // dismissal, the close icon included, to close.
        if (payOutcome == 1) {
            this.callback.onRetain()
        } else {
            this.callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        // baseBean and showGoodsName may be null; the ?: "" fallbacks keep each slot filled, so
        // the parameters keep their positions.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payTask.payType.des,
                UserState.gender.code,
                payTask.baseBean?.execId ?: "",
                payTask.extraInfo,
                payTask.vipProduct.showGoodsName ?: "",
                payTask.baseBean?.extName ?: ""
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        popupContentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener { _ ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    payTask.baseBean?.execId ?: "",
                    payTask.extraInfo,
                    payTask.vipProduct.showGoodsName ?: "",
                    payTask.baseBean?.extName ?: "",
                    payTask.payType.des
                )
            )

            // This must be set before dismiss, because onDismiss reads it to choose onRetain over
            // close.
            payOutcome = 1
            this@PayFailedDialog.dismiss()
        }

        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { _ ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    this@PayFailedDialog.payTask.extraInfo,
                    payTask.baseBean?.extName ?: ""
                )
            )

            // payOutcome is left untouched here, so unless retain was tapped earlier onDismiss
            // calls close.
            this@PayFailedDialog.dismiss()
        }
    }
}
