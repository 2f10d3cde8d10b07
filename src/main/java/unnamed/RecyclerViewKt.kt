/*
 * Extension helpers that read or change a RecyclerView's scroll position. Each one branches on
 * whether the layout manager is a LinearLayoutManager or a StaggeredGridLayoutManager, and for any
 * other manager it returns 0 or does nothing.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 查找最后一个可见条目的位置，如果当前未附加到支持的布局管理器，则返回 0。
 */
val RecyclerView.lastVisiblePosition: Int
    get() = when (val manager = layoutManager) {
        is LinearLayoutManager -> manager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        else -> 0
    }

/**
 * 将视图滚动到提供的位置，如果位置为空或为负，或当前未附加到支持的布局管理器，则不执行任何操作。
 *
 * @param offset 滚动后与 recycler view 顶部的像素偏移量
 */
fun RecyclerView.scrollToPosition(position: Int?, offset: Int = 0) {
    // Null and negative positions return before any scrolling is stopped.
    val index = position ?: return
    if (index < 0) return
    // Stops a running fling or smooth scroll first, so it cannot carry on past the jump.
    stopScroll()
    when (val manager = layoutManager) {
        is LinearLayoutManager -> {
            manager.scrollToPositionWithOffset(index, offset)
        }

        is StaggeredGridLayoutManager -> {
            manager.scrollToPositionWithOffset(index, offset)
        }
    }
}


/**
 * 查找覆盖给定 Y 坐标的第一个可见条目位置。
 *
 * 如果没有条目覆盖该坐标，则返回第一个可见条目的位置；如果未附加到支持的布局管理器，则返回 0。
 */
fun RecyclerView.findFirstVisiblePositionAt(y: Int = 0): Int {
    return when (val manager = layoutManager) {
        is LinearLayoutManager -> {
            // A y of 0 skips the scan and returns the first visible position directly.
            return if (y == 0) {
                manager.findFirstVisibleItemPosition()
            } else {
                val first = manager.findFirstVisibleItemPosition()
                val itemCount = manager.itemCount
                var position = first
                // Walks forward from the first visible position, skips positions that have no
                // attached view, and returns the first view whose top is at most y and whose
                // bottom is at least y. For example, if first is 5, item 5 spans 0 to 99 and item
                // 6 spans 100 to 199, then y = 150 returns 6.
                while (position < itemCount) {
                    val view = manager.findViewByPosition(position)
                    if (view != null && view.top <= y && view.bottom >= y) {
                        return position
                    }
                    position += 1
                }
                first
            }
        }

        is StaggeredGridLayoutManager -> {
            return if (y == 0) {
                // Takes the entry for the first span rather than the smallest over all spans, and
                // an empty array gives 0.
                manager.findFirstVisibleItemPositions(null).firstOrNull() ?: 0
            } else {
                val first = manager.findFirstVisibleItemPositions(null).firstOrNull() ?: 0
                val itemCount = manager.itemCount
                var position = first
                while (position < itemCount) {
                    val view = manager.findViewByPosition(position)
                    if (view != null && view.top <= y && view.bottom >= y) {
                        return position
                    }
                    position += 1
                }
                first
            }
        }

        else -> 0
    }

}
