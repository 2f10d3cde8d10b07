/*
 * Shows a centred popup with one enable button, which dismisses the popup and then calls an
 * optional callback; tapping outside also dismisses it.
 */
package com.brabevia.show.main.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongDialogModeYouthEnableBinding
import razerdp.basepopup.BasePopupWindow

class YueDongModeYouthEnableDialog(
    context: Context, val onEnableClick: (() -> Unit)? = null
) : BasePopupWindow(context) {
    val binding: YuedongDialogModeYouthEnableBinding

    init {
        binding = YuedongDialogModeYouthEnableBinding
            .bind(createPopupById(R.layout.yuedong_dialog_mode_youth_enable))
        setPopupGravity(Gravity.CENTER)
        setContentView(binding.root)
        // Outside taps close the popup without invoking onEnableClick.
        setOutSideDismiss(true)
    }

    override fun onViewCreated(contentView: View) {
        binding.tvBtnEnable.setOnClickListener {
            dismiss()
            // This runs after dismiss and is skipped when no callback was passed.
            onEnableClick?.invoke()
        }
    }

}
