/*
 * Lists classification tabs as text labels and shows the selected one with a different colour and
 * bold type. setSelectedPosition stores the index and refreshes just the affected rows. convert
 * reads that index to style each label.
 */
package com.brabevia.show.main.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import unnamed.StringDecoder

class YueDongImageMattingDetailTabAdapter : BaseQuickAdapter<YueDongImageMattingListDataItem, BaseViewHolder>(R.layout.yuedong_item_image_matting_detail_classify, arrayListOf()) {

    /**
     * Starts at 0, so the first label is styled as selected before any call.
     */
    private var selectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        // An out-of-range index is ignored, so the current highlight stays as it is.
        if (position in 0..(itemCount - 1)) {
            val prev = selectedPosition
            selectedPosition = position
            if (prev != position) {
                notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingListDataItem) {
        val view = holder.getView<TextView>(R.id.tv_classify_name)
        // The selection is matched by the row's position, so reordering the data keeps the
        // highlight on the same index.
        val isSelected = holder.layoutPosition == selectedPosition
        val color = if (isSelected) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val style = when (isSelected) {
            true -> Typeface.BOLD
            else -> Typeface.NORMAL
        }
        view.apply {
            text = item.name
            setTextColor(Color.parseColor(color))
            // Passing null keeps the TextView's current font family and changes only the bold or
            // normal style.
            setTypeface(null, style)
        }
    }

}
