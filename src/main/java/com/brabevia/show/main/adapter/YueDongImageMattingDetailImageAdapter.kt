/*
 * Shows a list of matting materials as rounded cover images, with at most one item marked as
 * selected. setSelectedPosition records the chosen index and asks for only the old and new rows to
 * be redrawn. convert then compares each row's position with that index to pick the
 * SelectBackground state. LoadMoreModule adds paging support from the adapter library.
 */
package com.brabevia.show.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongItemImageMattingDetailImageBinding
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.SelectBackground
import unnamed.DensityUtil
import unnamed.loadRoundedUrl

class YueDongImageMattingDetailImageAdapter : BaseQuickAdapter<YueDongImageMattingMaterial, BaseViewHolder>(R.layout.yuedong_item_image_matting_detail_image, arrayListOf()), LoadMoreModule {

    /**
     * A value of -1 means no item is selected.
     */
    private var selectedPosition: Int = -1

    /**
     * Example with five items and 0 selected: calling it with 2 redraws rows 0 and 2. Then calling
     * it with -1 finds 2 in range, stores -1 and redraws row 2.
     */
    fun setSelectedPosition(position: Int) {
        if (position in 0..(itemCount - 1)) {
            val prev = selectedPosition
            selectedPosition = position
            // Selecting the same index again skips both redraws.
            if (prev != position) {
                notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
            }
            return
        }
        // An out-of-range position clears the current selection
        val prev = selectedPosition
        // The selection is only cleared if the old index still refers to an existing row;
        // otherwise the stored value is left unchanged.
        if (prev >= 0 && prev < itemCount) {
            selectedPosition = position
            notifyItemChanged(prev)
        }
    }

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingMaterial) {
        val binding = YuedongItemImageMattingDetailImageBinding.bind(holder.itemView)
        // The row's layout position is compared with the stored index, so the highlight is tied to
        // a position and not to a material.
        val currentPosition = holder.layoutPosition
        binding.viewSelect.background = when (currentPosition == selectedPosition) {
            true -> SelectBackground(true)
            else -> SelectBackground(false)
        }
        val ivImage = binding.ivImage
        // The corner radius is 6 dp, converted to pixels for the current display.
        loadRoundedUrl(ivImage, item.coverUrl, DensityUtil.dp2px(6, context))
    }

}
