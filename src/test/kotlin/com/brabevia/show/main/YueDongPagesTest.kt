package com.brabevia.show.main

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brabevia.show.R
import com.brabevia.show.main.page.YueDongImageMattingDetailActivity
import com.brabevia.show.main.page.YueDongMineFragment
import com.brabevia.show.main.page.YueDongWhiteNoiseFragment
import com.brabevia.show.main.util.YueDongRingtoneMgr
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YueDongPagesTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.dalritro.pipi.wallpaper.R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return activity
    }

    // BaseNatureActivity looks its binding's inflate method up by a hidden name, so no YueDong activity starts
    @Test
    fun yueDongActivityStopsAtTheHiddenBindingMethodName() {
        val error = runCatching { Robolectric.buildActivity(YueDongImageMattingDetailActivity::class.java).create() }
            .exceptionOrNull()
        assertNotNull(error)
        assertTrue(generateSequence(error) { it.cause }.any { it is NoSuchMethodException })
    }

    @Test
    fun ringtonePlaysFromTheCachePausesAndFailsToDownload() {
        val name = "song"
        val cached = File(app.cacheDir, name).apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        assertTrue(YueDongRingtoneMgr.isCached(name))

        YueDongRingtoneMgr.play(name)
        ShadowLooper.idleMainLooper()
        assertTrue(YueDongRingtoneMgr.isCurrent(name))

        YueDongRingtoneMgr.pause2()
        assertFalse(YueDongRingtoneMgr.isCurrent(name))

        // an address the download can't use ends in null, the page's "download failed" branch
        val result = GlobalScope.async(Dispatchers.Unconfined) { YueDongRingtoneMgr.download("", "song") }
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertNull(result.getCompleted())
    }

    // The white-noise beans name their asset files through hidden strings: the tapped sound can't be opened
    @Test
    fun whiteNoiseTapOpensTheBeansAsset() {
        val errors = ArrayList<Throwable>()
        val previous = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors.add(e) }
        try {
            val activity = host(YueDongWhiteNoiseFragment())
            val list = activity.findViewById<RecyclerView>(R.id.rv_list_white_noise)
            assertEquals(18, list.adapter!!.itemCount)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_btn_play).performClick()
            ShadowLooper.idleMainLooper()
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = previous
        }
        assertTrue(errors.single() is FileNotFoundException)
    }

    // The youth-mode option is offered only in the channel a hidden string names (YueDongMineFragment.kt:67). The channel
    // is read from the APK: its signing block holds none, and the entry fallback's prefix and separator are hidden
    // (ApkChannelReader.java:25,98), so any entry's name gives one ("esources.arsc" here) and the option stays hidden.
    @Test
    fun youthModeOptionIsHiddenInTheChannelReadFromTheApk() {
        val activity = host(YueDongMineFragment())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_mode_youth).visibility)
    }
}
