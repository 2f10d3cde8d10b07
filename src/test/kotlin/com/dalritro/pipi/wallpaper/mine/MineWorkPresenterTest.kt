/*
 * Runs the works presenter's list request and delete request together and records each view
 * callback as a string.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.os.Looper
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.UrlConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineWorkPresenterTest {

    private val results = mutableListOf<String>()
    private val view = object : MineWorkView {
        override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) { results.add("works ${list.size}") }
        override fun onDeleteResult(resultCode: Int) { results.add("error $resultCode") }
        override fun onDeleteFinished() { results.add("deleted") }
    }

    @Test
    fun hiddenAddressEndsInTheListAndDeleteFailures() {
        val presenter = MineWorkPresenter(view)
        presenter.requestWorks(UrlConfig.Paths.workListUrl(), 1, 12)
        presenter.deleteWorks(listOf(MineWorkBean(id = 3)))
        // Polls up to 50 times, sleeping 100 ms and then draining the main looper, until two
        // callbacks have arrived; that is about five seconds at most.
        repeat(50) {
            if (results.size < 2) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        }
        // The results are sorted because the two requests may finish in either order. Both end in
        // onDeleteResult, with codes 100 and 200, and neither showWorks nor onDeleteFinished is
        // called.
        assertEquals(listOf("error 100", "error 200"), results.sorted())
    }
}
