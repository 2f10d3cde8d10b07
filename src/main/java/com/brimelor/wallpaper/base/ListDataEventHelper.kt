/*
 * Reports each list item that comes fully into view in a RecyclerView with a LinearLayoutManager,
 * once per item id, through a callback. attach stores the adapter and callback and hooks a scroll
 * listener onto the adapter's RecyclerView, which runs a report pass whenever scrolling comes to
 * rest, and detach unhooks it. reportedIds blocks repeat reports until clearReportedIds empties
 * it.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListDataAdapter
import unnamed.UnaryCallback

/**
 * 列表预览数据上报
 */
class ListDataEventHelper {

    var adapter: ListDataAdapter? = null

    var reportedIds: ArrayList<String> = ArrayList()

    var callback: UnaryCallback<EventBean, Unit> = UnaryCallback {}

    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    fun detach() {
        adapter?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    fun attach(adapter: ListDataAdapter, callback: UnaryCallback<EventBean, Unit>) {
        this.adapter = adapter
        this.callback = callback
        adapter.recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Walks the fully visible range. For example, positions 3..5 with ids a, b and c, where a was
     * already sent, give callbacks for b and c only. Empty ids are never sent.
     */
    fun reportVisibleItems() {
        try {
            val layoutManager = adapter?.recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                //完全显示的第一个条目的position
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                //完全显示的最后一个条目的position
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                for (index in firstVisiblePosition..lastVisiblePosition) {
                    val id = adapter?.getItemId(index) ?: ""
                    if (!reportedIds.contains(id) && !TextUtils.isEmpty(id)) {
                        reportedIds.add(id)
                        callback.invoke(EventBean(beanId = id))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, which ends that pass without reaching the
            // caller.
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }

    @Keep
    data class EventBean(var beanId: String)
}
