/*
 * An item decoration that adds a left margin to the first item and a right margin to the last item
 * of a horizontal list. Each margin equals half the list width minus half the item width, which
 * lets those end items sit at the centre. getItemOffsets logs the item position and then posts
 * applyOffset, so the margins are applied after the current layout pass, once sizes are known. The
 * offset is computed once and cached in a field.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    private var offset = 0

    private fun applyOffset(
        decoration: HorizontalDecoration,
        parent: RecyclerView,
        view: View,
        childAdapterPosition: Int,
        params: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        // Because the cache keeps the first positive result, items of a different width reuse it.
        val o: Int = decoration.getOffset(parent, view)
        decoration.offset = o
        if (childAdapterPosition == 0) {
            params.setMargins(o, 0, 0, 0)
        } else if (childAdapterPosition == itemCount - 1) {
            params.setMargins(0, 0, o, 0)
        } else {
            // Views are recycled, so middle positions must clear any margin left from an earlier
            // end position.
            params.setMargins(0, 0, 0, 0)
        }
        view.layoutParams = params
        super.getItemOffsets(outRect, view, parent, state)
    }

    /**
     * Recomputes only while the cached value is zero or negative.
     */
    private fun getOffset(parent: RecyclerView, view: View): Int {
        if (this.offset <= 0) {
            this.offset = computeOffset(parent, view)
        }
        return this.offset
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        Tag.logMessage(
            StringDecoder.decode("") + childAdapterPosition + StringDecoder.decode("") + parent.childCount
        )
        val layoutParams = view.layoutParams
        val params = layoutParams as RecyclerView.LayoutParams
        val itemCount = parent.adapter!!.itemCount
        // Deferred with post because the view's width is still unknown here; the position, params
        // and count are captured now and used when the task runs.
        view.post { applyOffset(this, parent, view, childAdapterPosition, params, itemCount, outRect, state) }
    }

    fun computeOffset(parent: RecyclerView, itemView: View): Int {
        // Falls back to the measured width when the list has not been laid out yet. For example, a
        // 1080 px list with a 200 px item gives 540 - 100 = 440.
        val parentWidth: Int = (if (parent.width != 0) parent.width else parent.measuredWidth)
        itemView.measuredWidth
        val width: Int = itemView.width
        val offset: Int = parentWidth / 2 - width / 2
        return offset
    }
}
