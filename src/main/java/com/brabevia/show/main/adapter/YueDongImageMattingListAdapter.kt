/*
 * Shows matting materials as a grid or list of cover images with 8 dp rounded corners.
 */
package com.brabevia.show.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import unnamed.DensityUtil
import unnamed.loadRoundedUrl

/**
 * toMutableList copies the given list, so later changes to the caller's list do not reach the
 * adapter.
 */
class YueDongImageMattingListAdapter(data: List<YueDongImageMattingMaterial>) : BaseQuickAdapter<YueDongImageMattingMaterial, BaseViewHolder>(R.layout.yuedong_item_image_matting, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingMaterial) {
        val context = holder.itemView.context
        val view = holder.getView<ImageView>(R.id.iv_cover)
        val url = item.coverUrl
        loadRoundedUrl(view, url, DensityUtil.dp2px(8, context))
    }

}
