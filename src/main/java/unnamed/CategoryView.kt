/*
 * A view contract that receives the category list to display and extends ListUtils.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryView : ListUtils {
    fun setCategories(list: ArrayList<CategoryBean>)
}
