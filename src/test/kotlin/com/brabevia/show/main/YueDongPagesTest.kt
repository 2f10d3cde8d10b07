package com.brabevia.show.main

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brabevia.show.R
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongRingtoneBean
import com.brabevia.show.main.page.YueDongImageMattingDetailActivity
import com.brabevia.show.main.page.YueDongImageMattingFragment
import com.brabevia.show.main.page.YueDongMainFragment
import com.brabevia.show.main.page.YueDongMineFragment
import com.brabevia.show.main.page.YueDongWhiteNoiseFragment
import com.brabevia.show.main.util.YueDongRingtoneMgr
import com.brimelor.wallpaper.base.custom.DragProgressBarTest
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.FileNotFoundException
import java.net.InetAddress
import java.net.ServerSocket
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
import unnamed.LocalServer
import unnamed.idleUntil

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

    // Play on a song already in the cache plays it from there; it is not downloaded again (its address leads nowhere)
    @Test
    @Config(shadows = [DragProgressBarTest.HiddenColourShadow::class])
    fun ringtoneRowPlaysACachedSongWithoutDownloadingIt() {
        val name = "cachedTune"
        val song = LocalServer().use { server ->
            server.reply(200, "mp3")
            val download = GlobalScope.async(Dispatchers.Unconfined) { YueDongRingtoneMgr.download(server.url, name) }
            idleUntil { download.isCompleted }
            download.getCompleted()!!
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val page = YueDongMainFragment()
        val list = host(page).findViewById<RecyclerView>(R.id.rv_list)
        (page.getViewModel().ringtoneList as MutableLiveData).value = listOf(YueDongRingtoneBean(0, name, "http://127.0.0.1:1/"))
        ShadowLooper.idleMainLooper()

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_btn_play).performClick()
        idleUntil { YueDongRingtoneMgr.isCurrent(name) }
        assertTrue(YueDongRingtoneMgr.isCurrent(name))
    }

    // A download the next one cancels still answers its caller, with null, once its request ends
    @Test
    fun ringtoneDownloadCancelledByTheNextOneReturnsNull() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            server.soTimeout = 10_000
            val first = GlobalScope.async(Dispatchers.Unconfined) {
                YueDongRingtoneMgr.download("http://127.0.0.1:${server.localPort}/", "firstTune")
            }
            ShadowLooper.idleMainLooper()
            server.accept().use { held ->
                val second = GlobalScope.async(Dispatchers.Unconfined) { YueDongRingtoneMgr.download("", "secondTune") }
                held.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nmp3".toByteArray())
                idleUntil { first.isCompleted && second.isCompleted }
            }
            assertTrue(first.isCompleted)
            assertNull(first.getCompleted())
        }
    }

    // Detaching and attaching the image-matting page makes its view again; it keeps one tab per category
    @Test
    @Config(shadows = [DragProgressBarTest.HiddenColourShadow::class])
    fun imageMattingPageMadeAgainKeepsOneTabPerCategory() {
        val page = YueDongImageMattingFragment()
        val activity = host(page)
        // the list the page would fetch (its asset's name is a hidden string, so the fetch fails)
        (page.getViewModel().imageMattingList as MutableLiveData).value =
            listOf(YueDongImageMattingListDataItem("1", "a", emptyList()), YueDongImageMattingListDataItem("2", "b", emptyList()))
        assertEquals(2, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)

        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertEquals(2, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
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

    @Test
    fun whiteNoisePlayerIsReleasedWithThePage() {
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val page = YueDongWhiteNoiseFragment()
        val activity = host(page)

        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertEquals(ShadowMediaPlayer.State.END, player!!.state)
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
