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
        if (payOutcome == 1) {
            this.callback.onRetain()
        } else {
            this.callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                category = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                source = StringDecoder.decode(""),
                itemType = payTask.payType.des,
                userGender = UserState.Companion.getGender().getCode(),
                execId = payTask.execInfo?.execId ?: "",
                goodsId = payTask.extraInfo,
                goodsName = payTask.vipProduct.showGoodsName ?: "",
                versionName = payTask.execInfo?.extName ?: ""
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener { _ ->
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    category = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    label = StringDecoder.decode(""),
                    source = StringDecoder.decode(""),
                    userGender = UserState.Companion.getGender().getCode(),
                    execId = payTask.execInfo?.execId ?: "",
                    goodsId = payTask.extraInfo,
                    goodsName = payTask.vipProduct.showGoodsName ?: "",
                    versionName = payTask.execInfo?.extName ?: "",
                    itemType = payTask.payType.des
                )
            )

            payOutcome = 1
            this@PayFailedDialog.dismiss()
        }

        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { _ ->
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    category = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    label = StringDecoder.decode(""),
                    source = StringDecoder.decode(""),
                    goodsId = this@PayFailedDialog.payTask.extraInfo,
                    versionName = payTask.execInfo?.extName ?: ""
                )
            )

            this@PayFailedDialog.dismiss()
        }
    }
}
