// Stands in for drake BRV's com.drake.brv.DefaultDecoration (com.github.liangjingkanji:BRV is not served): spacing only
package com.drake.brv.item

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * Only sets the gaps between items: there is no onDraw, so nothing is painted into them, whereas
 * BRV's DefaultDecoration draws its divider colour or drawable there.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL
    var includeVisible = false
    private var size = 1

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics).toInt()
        } else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val span = manager.spanCount
                val column = position % span
                if (orientation == DividerOrientation.VERTICAL) {
                    outRect.left = column * size / span
                    outRect.right = size - (column + 1) * size / span
                } else if (position >= span || includeVisible) {
                    outRect.top = size
                }
            }
            is LinearLayoutManager -> {
                val last = position == count - 1
                val after = if (!last || includeVisible) size else 0
                val before = if (position == 0 && includeVisible) size else 0
                if (manager.orientation == RecyclerView.VERTICAL) {
                    outRect.set(0, before, 0, after)
                } else {
                    outRect.set(before, 0, after, 0)
                }
            }
        }
    }
}
