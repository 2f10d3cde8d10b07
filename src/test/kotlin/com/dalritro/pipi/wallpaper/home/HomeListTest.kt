/*
 * Tests the home list's parts without any screen. MaterialLoader reports to a recording view,
 * ListDataHelper mixes ad placeholder cells into pages of materials, and CategoryPopLayout lists
 * categories and reports a tap. Recorder implements both callback interfaces and only stores what
 * it receives, so a null field means that callback never ran. The ad tests tell ad cells apart by
 * type, 1 for the fixed ad and 2 for the repeating one, and check their indexes in the built list.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.helper.ListDataHelper.ListAdType
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.CategoryView
import unnamed.HomeListView
import unnamed.ListUtils
import unnamed.MaterialLoader
import com.chad.library.adapter.base.entity.MultiItemEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeListTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * The theme is set on the activity before setup, so it is in place when setup creates the
     * window.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private class Recorder : CategoryView, HomeListView {
        var status: Int? = null
        var categories: List<CategoryBean>? = null
        var materials: List<MultiItemEntity>? = null
        override fun onRequestFinished(status: Int) { this.status = status }
        override fun setCategories(list: ArrayList<CategoryBean>) { categories = list }
        override fun showList(dataList: List<MultiItemEntity>) { materials = dataList }
    }

    @Test
    fun categoriesAndMaterialsFromTheHiddenServerEndInTheFailureCallback() {
        val categoryView = Recorder()
        MaterialLoader(categoryView).loadCategories("")
        val listView = Recorder()
        MaterialLoader(listView).loadMaterials(CategoryBean(), 1, 26)
        ShadowLooper.idleMainLooper()

        assertEquals(ListUtils.STATUS_ERROR, categoryView.status)
        assertNull(categoryView.categories)
        assertEquals(ListUtils.STATUS_ERROR, listView.status)
        assertNull(listView.materials)
    }

    /**
     * Builds n blank materials; ListDataHelper's placement depends only on how many there are.
     */
    private fun page(n: Int): List<MultiItemEntity> = List(n) { MaterialBean() }

    /**
     * Pairs each ad cell's index in the built list with its item type and drops the materials.
     */
    private fun adTypes(list: List<MultiItemEntity>) = list.mapIndexedNotNull { i, item ->
        (item as? EmptyMultiItemBean)?.let { i to it.itemType }
    }

    @Test
    fun adCellsGoAfterTheFixedPositionThenEveryNthMaterialAcrossPages() {
        // The fixed ad goes after material 3, and a repeating ad goes after every 7th material
        // counted from there.
        val helper = ListDataHelper({ 3 }, { 7 })
        val createAd = { type: ListAdType -> EmptyMultiItemBean(if (type == ListAdType.FIXED_AD) 1 else 2) }

        // On page one, materials 1 to 3 take indexes 0 to 2, the fixed ad is at 3, and materials 4
        // to 8 follow. The first repeating ad is not due until after material 10.
        val first = helper.buildList(page(8), createAd)
        assertEquals(listOf(3 to 1), adTypes(first))
        // materials 10 and 17 are followed by an N21 ad; the count goes on over the second page
        val second = helper.buildList(page(10), createAd)
        // Materials 9 and 10 take indexes 0 and 1, so the ad is at 2. Materials 11 to 17 fill 3 to
        // 9, so the next ad is at 10.
        assertEquals(listOf(2 to 2, 10 to 2), adTypes(second))

        // reset clears the running count, so the next page starts over with the fixed ad at index
        // 3.
        helper.reset()
        assertEquals(listOf(3 to 1), adTypes(helper.buildList(page(4), createAd)))
    }

    @Test
    fun adCellsAreOffForNonPositivePositions() {
        // Positions -1 and 0 both switch ads off: all 30 materials come back with nothing added.
        val helper = ListDataHelper({ -1 }, { 0 })
        val list = helper.buildList(page(30)) { EmptyMultiItemBean(1) }
        assertEquals(30, list.size)
        assertTrue(adTypes(list).isEmpty())
        // without an app config the defaults are the fixed ad after 3 and then one every 7
        assertEquals(listOf(3 to 1, 11 to 2), adTypes(ListDataHelper().buildList(page(10)) {
            EmptyMultiItemBean(if (it == ListAdType.FIXED_AD) 1 else 2)
        }))
    }

    @Test
    fun categoryPopListsTheCategoriesAndReportsTheChosenOne() {
        val activity = activity()
        val pop = CategoryPopLayout(activity)
        activity.setContentView(pop)
        var chosen = -1
        pop.withOnSelectListener { chosen = it }
        // The posted setTabs runs only when the looper is drained below, after show has already
        // been called.
        pop.post {
            pop.setTabs(arrayListOf(
                CategoryBean().apply { categoryName = "a" },
                CategoryBean().apply { categoryName = "b" }
            ))
        }
        pop.show()
        ShadowLooper.idleMainLooper()

        val list = pop.findViewById<LinearLayout>(R.id.listHomeCategoryPop)
        assertEquals(2, list.childCount)
        // The new tag shows on the first row only, although the two beans differ only in name.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tvHomeCategoryListItemTagNew).visibility)
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.tvHomeCategoryListItemTagNew).visibility)

        // Tapping row 1 reports index 1, moves the selection from row 0 to row 1, and hides the
        // pop.
        list.getChildAt(1).performClick()
        assertEquals(1, chosen)
        assertEquals(1, pop.position)
        assertTrue(list.getChildAt(1).isSelected)
        assertFalse(list.getChildAt(0).isSelected)
        assertEquals(View.GONE, pop.visibility)
    }
}
