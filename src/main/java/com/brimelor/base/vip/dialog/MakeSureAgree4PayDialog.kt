/*
 * Shows a centered popup asking the user to confirm the payment terms before paying. The companion
 * show builds it through PopupBuilder and hands over agreeCallback, and onCreate wires four text
 * buttons once the base class has built the view. Cancel and agree each send a tracking event and
 * dismiss the popup, but only agree then runs agreeCallback. The two agreement links open a web
 * page whose address is joined from decoded pieces and a value read from UserState.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 用途：确定同意支付对话框
 */
class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: () -> Unit
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * 显示对话框
         */
        fun show(activity: Activity, agreeCallback: () -> Unit) {
            // The caller passes an Activity, and the dialog uses it as its Context, which later
            // opens the agreement pages.
            PopupBuilder.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, agreeCallback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_agree_for_pay_dialog

    override fun getMaxWidth(): Int {
        // Leaves 32dp free on each side; on a 1080px screen at density 3, that is 1080 - 192 =
        // 888px as the widest the popup may be.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onShow() {
        super.onShow()
        // This runs on every show, so each time the dialog opens the event is tracked again.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Both steps come after super.onCreate, since the views found by id must already be
        // inflated.
        initView()
        bindClickListeners()
    }

    private fun initView() {

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener { onAgreeClick(it) }
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener { openVipAgreement(it) }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener { openAutoRenewAgreement(it) }
    }

    private fun onCancelClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        (this@MakeSureAgree4PayDialog).dismiss()
    }

    private fun onAgreeClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        (this@MakeSureAgree4PayDialog).dismiss()
        // The popup is dismissed before agreeCallback runs; cancel never reaches this call, so the
        // callback fires only from the agree button.
        agreeCallback.invoke()
    }

    private fun openVipAgreement(view: View) {
        val extraParam = StringDecoder.decode("")
        // This link reads tertiaryMappedValue while the auto-renew link reads primaryMappedValue;
        // the rest of the address is joined the same way in both.
        val mappedValue = UserState.tertiaryMappedValue
        DialogHelper.openWebPage(
            this@MakeSureAgree4PayDialog.context,
            StringDecoder.decode("") + mappedValue + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
        )
    }

    private fun openAutoRenewAgreement(view: View) {
        val extraParam = StringDecoder.decode("")
        val mappedValue = UserState.primaryMappedValue
        DialogHelper.openWebPage(
            this@MakeSureAgree4PayDialog.context,
            StringDecoder.decode("") + mappedValue + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
        )
    }
}
