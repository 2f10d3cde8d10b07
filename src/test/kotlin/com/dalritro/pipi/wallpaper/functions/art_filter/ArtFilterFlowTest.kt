/*
 * Robolectric tests of the art filter feature. The first records that building the filter page
 * fails in updateTabStyle while parsing colours. The rest drive ArtFilterPresenter against
 * RecordingView and check the categories and filters it pushes. A free filter is sent off for a
 * request, which reports no selection. The original and a filter that already has a result are
 * reported at once without a request.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterCategory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtFilterFlowTest {

    /**
     * Keeps the last category and filter lists and every selection, so tests can read what the
     * presenter pushed.
     */
    private class RecordingView : ArtFilterView {
        var categories: List<FilterCategory> = emptyList()
        var filters: List<ArtFilterItem> = emptyList()
        val selections = ArrayList<ArtFilterPresenter.FilterSelection>()
        override fun showCategories(list: List<FilterCategory>) { categories = list }
        override fun showFilters(list: List<ArtFilterItem>) { filters = list }
        override fun onFilterSelected(selection: ArtFilterPresenter.FilterSelection) { selections.add(selection) }
    }

    private fun photo(): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        // The NATIVE graphics mode on the class makes compress write a real 8 by 8 JPEG.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return LocalMedia().apply { path = file.path; realPath = file.path; fileName = file.name }
    }

    @Test
    fun theFilterPageStopsAtItsHiddenTabColours() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtFilterExecAct::class.java).putExtra("", photo())
        // updateTabStyle parses the tab colours, which are hidden strings
        val error = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(ArtFilterExecAct::class.java, intent).setup()
        }
        assertTrue(error.stackTrace.any { it.methodName == "parseColor" })
        assertTrue(error.stackTrace.any { it.methodName == "updateTabStyle" })
    }

    @Test
    fun aFreeFilterSendsThePhotoToTheHiddenStorageAndShowsNothingNew() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecordingView()
        val presenter = ArtFilterPresenter().apply { attachView(view) }
        // refreshView pushes categories 1 to 4 and 30 filters covering item types 0 to 4.
        presenter.refreshView()
        assertEquals(listOf(1, 2, 3, 4), view.categories.map { it.id })
        assertEquals(30, view.filters.size)
        assertEquals(listOf(0, 1, 2, 3, 4), view.filters.map { it.itemType }.distinct())

        // For filter 1 no selection is reported and no result is stored, since the request does
        // not complete.
        presenter.selectFilter(activity, photo(), 1)
        ShadowLooper.idleMainLooper()
        assertTrue(view.selections.isEmpty())
        assertEquals(null, view.filters[1].result)
    }

    @Test
    fun theOriginalAndAFilterAlreadyMadeAreShownWithoutARequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecordingView()
        val presenter = ArtFilterPresenter().apply { attachView(view) }
        presenter.refreshView()

        presenter.selectFilter(activity, photo(), 0)
        assertEquals(0, view.selections.last().index)
        // Index 0, the original, is reported at once and marked locked.
        assertTrue(view.selections.last().locked)

        // Giving filter 5 a result beforehand makes it count as made, so it is reported unlocked
        // with that URL and without a request.
        view.filters[5].result = ArtFilterResultBean("https://example.invalid/made.jpg")
        presenter.selectFilter(activity, photo(), 5)
        assertEquals(5, view.selections.last().index)
        assertEquals(false, view.selections.last().locked)
        assertEquals("https://example.invalid/made.jpg", view.selections.last().filter.result?.resultUrl)
    }
}
