/*
 * Reports each list item once, when it first becomes fully visible in a RecyclerView. After every
 * scroll, or on demand through postRefresh, refreshExposure walks the visible positions, keeps
 * those whose whole height is on screen, and asks the subclass through getItemAt whether each one
 * counts. Items already reported are kept in a set until resetExposure clears it.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /**
     * Lookups use T's equals and hashCode, so equal items at different positions are reported only
     * once.
     */
    private val exposedItems = HashSet<T?>()

    private fun isItemVisible(index: Int, rv: RecyclerView, layoutManager: LinearLayoutManager): Boolean {
        val view = layoutManager.findViewByPosition(index) ?: return false
        val rect = Rect()
        // For example, a 300px-tall row with only 200px on screen fails the height test and is not
        // counted.
        return view.getGlobalVisibleRect(rect) && rect.height() >= view.height
    }

    private fun refreshExposure(view: RecyclerView) {
        // With any other layout manager the method returns without reporting anything.
        val lm = view.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()

        (first..last).asSequence()
            .filter { it < getItemCount() }
            .filter { isItemVisible(it, view, lm) }
            .map { index -> Pair(index, getItemAt(index)) }
            .forEach { (index, it) ->
                val (exposable, item) = it

                onItemHidden(index)

                if (exposable && item != null && !exposedItems.contains(item)) {
                    onItemExposed(index, item)
                    exposedItems.add(item)
                }
            }
    }

    fun resetExposure() {
        exposedItems.clear()
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(rv, dx, dy)
        refreshExposure(rv)
    }

    fun postRefresh(view: RecyclerView) {
        // Allows a refresh without a scroll, and runs it 16 ms later through the view's message
        // queue.
        view.postDelayed({
            refreshExposure(view)
        }, 16)
    }

    abstract fun getItemCount(): Int

    /**
     * 首布尔值表示该位置是否计入曝光，次为position布局中item的项
     */
    abstract fun getItemAt(index: Int): Pair<Boolean, T?>

    /**
     * Called at most once per distinct item until resetExposure runs.
     */
    abstract fun onItemExposed(index: Int, item: T)

    open fun onItemHidden(index: Int) {}

}
