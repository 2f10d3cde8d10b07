/*
 * Shows a centred popup from a bound layout with a close button and an enable button. Close only
 * dismisses it, while enable runs the caller's callback and then dismisses. The binding is
 * assigned before setContentView, so onViewCreated can use it.
 */
package com.brabevia.show.main.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongDialogModeYouthBinding
import razerdp.basepopup.BasePopupWindow

class YueDongModeYouthDialog(
    context: Context, private val onEnableClick: () -> Unit
) : BasePopupWindow(context) {
    val binding: YuedongDialogModeYouthBinding

    init {
        binding = YuedongDialogModeYouthBinding
            .bind(createPopupById(R.layout.yuedong_dialog_mode_youth))
        setPopupGravity(Gravity.CENTER)
        setContentView(binding.root)
    }

    override fun onViewCreated(contentView: View) {
        binding.ivBtnClose.setOnClickListener {
            dismiss()
        }
        binding.tvBtnEnable.setOnClickListener {
            // The callback runs while the popup is still showing.
            onEnableClick()
            dismiss()
        }
    }

}
