/*
 * Exposes the adapter's RecyclerView and a string id for each position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * 可做列表预览上报的适配器
 */
interface ListDataAdapter {
    val recyclerView: RecyclerView?

    fun getItemId(position: Int): String?
}
