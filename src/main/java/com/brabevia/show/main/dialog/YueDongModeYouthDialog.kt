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
            .bind(嚫渆曓垜渆垜嚫(R.layout.yuedong_dialog_mode_youth))
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        垜嚫嚫嚫嚫嚫曓(binding.root)
    }

    override fun onViewCreated(contentView: View) {
        binding.ivBtnClose.setOnClickListener {
            渆垜嚫曓嚫()
        }
        binding.tvBtnEnable.setOnClickListener {
            onEnableClick()
            渆垜嚫曓嚫()
        }
    }

}
