/*
 * Runs the second tab's page against a local server. setUp points the app's HTTP config at the
 * server, the test queues a category reply and a materials reply, and tearDown closes the server.
 * The page is hosted in a bare AppCompatActivity, and the test waits for two material cells. It
 * then fakes a pull-to-refresh and counts the server hits.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppConfig
import unnamed.HttpConfig
import unnamed.LocalServer
import unnamed.TabBeanProvider
import unnamed.idleUntil

// The answers' keys are the code's hidden ones (StringDecoder.decode("") == ""), as the loader reads them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectsListPageTest {

    /**
     * A new server is made in setUp for each test, and its url becomes the base URL for the page's
     * requests.
     */
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = LocalServer()
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().setBaseUrl(server.url).build())
    }

    @After
    fun tearDown() = server.close()

    /**
     * Fakes a downward drag: a down at y 10, moves every 60 pixels up to 900 with event times 60
     * ms apart, and an up at 1000 ms. A drag this long is what makes the refresh asserted below
     * happen.
     */
    private fun pull(view: View) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 60..900 step 60) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900f, 0))
    }

    @Test
    fun theCategoryPageShowsItsMaterialsAndAPullReloadsThem() {
        server.reply(200, """{"":[{"categoryCode":"c1","categoryName":"Cat"}]}""")
        server.reply(200, """{"":[{"materialId":"m1","name":"one"},{"materialId":"m2","name":"two","vipStatus":1}]}""")
        val page = TabBeanProvider.createTabs()[1].fragment!!
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = { page.view?.findViewById<RecyclerView>(R.id.listHomeTab) }
        // Only children that hold imgContent count as material cells. A missing list gives an
        // empty list, so polling can begin before the page's view exists.
        val cells = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filter { it.findViewById<View>(R.id.imgContent) != null } } ?: emptyList() }
        idleUntil { cells().size == 2 }
        assertEquals(2, cells().size)
        // The first material has no vipStatus and hides its tag; the second has vipStatus 1 and
        // shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), cells().map { it.findViewById<View>(R.id.imgVipTag).visibility })

        // After the category and material loads there are two hits, so the pull must add exactly
        // one more.
        assertEquals(2, server.hits.get())
        pull(page.requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab))
        idleUntil { server.hits.get() == 3 }
        assertEquals(3, server.hits.get())
    }
}
