/*
 * Screen contract that receives home list entries of mixed item types, plus the request-finished
 * callback.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

interface HomeListView : ListUtils {
    fun showList(dataList: List<MultiItemEntity>)
}
