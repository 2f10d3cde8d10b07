/*
 * Shows a centred popup once a VIP payment has succeeded, built from a VipPayOrder whose activity
 * hosts it and whose fields fill every analytics event. Showing the popup sends an exposure event.
 * Both the finish button and the close icon send their own click event and then dismiss. onDismiss
 * then forwards to the caller's DismissCallback.close, so the caller hears about the dismissal
 * after the base class has handled it.
 */
package com.brimelor.base.vip.dialog

import android.view.View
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
 * 支付成功弹窗
 */
class PaySuccessfulDialog(
    var payTask: VipPayOrder,
    var callback: DismissCallback
) : BaseCenterPopupView(payTask.activity) {

    /**
     * 获取布局ID
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_pay_successful

    /**
     * Width cap is the screen width minus 64dp. On a 1080px screen at density 3, that is 1080 -
     * 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    /**
     * 关闭回调接口
     */
    interface DismissCallback {
        // Called from onDismiss after the base dismissal logic has run.
        fun close()
    }

    /**
     * 关闭弹窗时触发
     */
    override fun onDismiss() {
        super.onDismiss()
        // The callback fires after super.onDismiss(), so the caller reacts only once the popup
        // itself has finished closing.
        callback.close()
    }

    /**
     * 弹窗显示时触发
     */
    override fun onShow() {
        // Exposure is sent after the base show logic. A missing baseBean or showGoodsName becomes
        // an empty string, so buildParams never receives null for those fields.
        super.onShow()
        // 上报弹窗曝光
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code,
                payTask.baseBean?.execId ?: "",
                payTask.extraInfo,
                payTask.payType.des,
                payTask.vipProduct.showGoodsName ?: "",
                payTask.baseBean?.extName ?: ""
            )
        )
    }

    /**
     * 初始化点击监听器
     */
    override fun onCreate() {
        super.onCreate()
        // If either id is missing from dialog_pay_successful, findViewById returns null and the
        // listener call throws.
        popupContentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener { onFinishClick(it) }
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
    }

    /**
     * 完成按钮点击事件
     */
    private fun onFinishClick(view: View) {
        // 上报完成按钮点击
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payTask.extraInfo,
                payTask.baseBean?.extName ?: ""
            )
        )
        // The click is tracked before dismiss(), so the event goes out before callback.close runs.
        dismiss()
    }

    /**
     * 关闭图标点击事件
     */
    private fun onCloseClick(view: View) {
        // 上报关闭图标点击
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payTask.extraInfo,
                payTask.baseBean?.extName ?: ""
            )
        )
        // Same path as the finish button: only the tracked event strings differ.
        dismiss()
    }
}
