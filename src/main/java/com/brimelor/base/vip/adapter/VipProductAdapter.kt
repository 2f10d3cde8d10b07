/*
 * Binds each VIP product row. The row at the base adapter's selectedIndex gets the selected
 * background, text colors and optional tag; every other row gets the unselected style. The
 * original price is struck through when present and blanked otherwise.
 */
package com.brimelor.base.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Rows change style only when they are rebound after selectedIndex changes, because the
        // position is compared here at bind time.
        val currentPosition = holder.layoutPosition
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = item.showGoodsName.toString()
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = item.showAmount.toString()
        val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        if (!TextUtils.isEmpty(item.originAmountDoc)) {
            // The flag is added here but not removed in the else branch, which empties the text
            // instead.
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.text = item.originAmountDoc
        } else {
            tvOriginPrice.text = ""
        }
        if (selectedIndex == currentPosition) {
            val itemTxt = item.showDoc
            // On the selected row, the tag is shown only when showDoc has text.
            if (!TextUtils.isEmpty(itemTxt)) {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = itemTxt
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a color
            // format it accepts.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            // The tag is hidden on every unselected bind, so a recycled view that was selected
            // does not keep its tag.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }
    }
}
