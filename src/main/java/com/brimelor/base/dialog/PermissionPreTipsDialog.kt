/*
 * Centered popup shown before a permission request, which can only be built through show(). show()
 * opens it with outside-touch dismissal turned off, so the user has to press confirm to close it.
 * Tapping tvConfirm runs the callback first and then dismisses. An empty message leaves the
 * layout's own text in tvMessage.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.NullaryCallback
import unnamed.PopupBuilder

/**
 * 权限申请前的提示
 */
class PermissionPreTipsDialog private constructor(
    context: Context,
    private val onConfirm: NullaryCallback<Unit>,
    private val message: String = "",
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_permission_pre_tips

    /**
     * Set in onCreate by binding to the already-inflated popup content view; reading it before
     * onCreate throws.
     */
    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(popupContentView)
        binding.tvConfirm.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        if (message.isNotEmpty()) {
            binding.tvMessage.text = message
        }
    }

    companion object {
        fun show(
            context: Context,
            message: String = "",
            callback: NullaryCallback<Unit>
        ) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, callback, message = message))
                .show()
        }
    }
}
