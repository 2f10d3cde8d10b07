/*
 * Centered final permission popup, created only through show(), with a cancel button and a
 * settings button. Both buttons only dismiss it. The choice is recorded in confirmed and reported
 * from onDismiss, so each dismissal fires exactly one of onConfirm or onCancel. Any dismissal that
 * does not come from tvSet counts as a cancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

/**
 * 最终申请权限弹框
 */
class RequestPermissionDialog private constructor(
    context: Context,
    var title: String, // 标题
    var info: String, // 提示信息
    var callback: Callback2
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_permission_dialog

    /**
     * Leaves 32dp on each side, because 64dp is subtracted from the screen width.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    private var confirmed: Boolean = false

    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // This must be set before dismiss(), because onDismiss reads it to pick which callback
            // to run.
            confirmed = true
            dismiss()
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info


    }

    interface Callback2{
        // 取消
        fun onCancel()
        // 确定
        fun onConfirm()
    }

    companion object {
        fun show(
            context: Context,
            title: String,
            info: String,
            callback: Callback2
        ) {
            // Unlike PermissionPreTipsDialog.show, no dismissOnTouchOutside(false) is set here, so
            // closing the popup another way still reaches onCancel.
            PopupBuilder.Builder(context).asCustom(
                RequestPermissionDialog(context, title, info, callback)
            ).show()
        }
    }
}
