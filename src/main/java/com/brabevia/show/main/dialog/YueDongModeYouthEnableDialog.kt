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
            .bind(嚫渆曓垜渆垜嚫(R.layout.yuedong_dialog_mode_youth_enable))
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        垜嚫嚫嚫嚫嚫曓(binding.root)
        嚫渆曓垜垜(true)
    }

    override fun onViewCreated(contentView: View) {
        binding.tvBtnEnable.setOnClickListener {
            渆垜嚫曓嚫()
            onEnableClick?.invoke()
        }
    }

}
