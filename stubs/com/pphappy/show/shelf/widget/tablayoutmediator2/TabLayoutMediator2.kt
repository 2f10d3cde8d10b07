// Stands in for com.pphappy…TabLayoutMediator2 (not published): links a TabLayout to a RecyclerView's sections; only the members called
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Each tab covers the items whose view types its configuration returns: selecting a tab scrolls the list to the
 * first such item, scrolling the list selects the tab of the first visible item.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val layoutManager: LinearLayoutManager?,
    private val offset: Int,
    private val smoothScroll: Boolean,
    private val configuration: TabConfigurationStrategy
) {

    fun interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val tabTypes = ArrayList<IntArray>()
    private var syncing = false

    private val manager: LinearLayoutManager?
        get() = layoutManager ?: recyclerView.layoutManager as? LinearLayoutManager

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (position in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tabTypes.add(configuration.onConfigureTab(tab, position))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!syncing) scrollToTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                scrollToTab(tab.position)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val first = manager?.findFirstVisibleItemPosition() ?: return
                val tabIndex = tabOf(first)
                if (tabIndex < 0 || tabIndex == tabLayout.selectedTabPosition) return
                syncing = true
                tabLayout.selectTab(tabLayout.getTabAt(tabIndex))
                syncing = false
            }
        })
    }

    private fun tabOf(itemPosition: Int): Int {
        val adapter = recyclerView.adapter ?: return -1
        if (itemPosition !in 0 until adapter.itemCount) return -1
        val type = adapter.getItemViewType(itemPosition)
        return tabTypes.indexOfFirst { type in it }
    }

    private fun scrollToTab(tabIndex: Int) {
        val adapter = recyclerView.adapter ?: return
        val types = tabTypes.getOrNull(tabIndex) ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(target)
        } else {
            manager?.scrollToPositionWithOffset(target, offset) ?: recyclerView.scrollToPosition(target)
        }
    }
}
