/*
 * Covers AdLoader loading, time-out and showing with a second set of loaders, plus the sorted
 * collections that rank or cache loaders. Each TestLoader gets a lambda that decides at loadAd how
 * to answer; it counts showAd calls and reports through one listener into events. Later tests put
 * loaders of equal ecpm into a TreeSet of ComparableLoader and a ConcurrentSkipListSet of
 * LoaderEntry. Another hands a loaded loader from one AdLoadController chain to another and checks
 * that it stays ready to show.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import com.yao.guang.adcore.global.AdSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AdLoaderChainTest {

    /**
     * Built in a field initialiser, so each test instance that JUnit creates gets its own activity
     * and events.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private val listener = object : AdCallback5 {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(message: String?) { events += "failed:$message" }
        override fun onAdTimeout() { events += "timeout" }
    }

    /** A source only this test defines: it answers a load the way [answer] says. */
    private class TestSource : AdRequest() {
        override fun getSdkName() = "test-sdk"
    }

    /**
     * An inner class so it can reach activity and listener. The adId comes from the ecpm, for
     * example 20.0 gives "code-20.0", so two loaders of equal ecpm share an adId.
     */
    private inner class TestLoader(ecpm: Double, private val answer: (AdLoader) -> Unit) : AdLoader(
        activity, TestSource(),
        PositionConfigBean.PositionConfigItem().apply { adId = "code-$ecpm"; this.ecpm = ecpm },
        listener, AdContainer(), "pos-1"
    ) {
        var shown = 0
        // answer runs synchronously with the loader itself, so onLoaded or onLoadError fires
        // inside load().
        override fun loadAd() = answer(this)
        override fun showAd(activity: Activity) { shown++ }
        override fun getAdSourceType() = AdSourceType.FEED
    }

    @Test
    fun loadedLoaderShowsAndTheChainPicksTheFirstReady() {
        val failing = TestLoader(30.0) { it.onLoadError(-1, "no fill") }
        val filled = TestLoader(20.0) { it.onLoaded() }
        // Links the two loaders by hand, failing first, so the chain search meets the failed
        // loader before the filled one.
        failing.setNext(filled)
        filled.setPrev(failing)

        failing.load()
        filled.load()

        // failing heads the chain but has completed without success, so the first ready loader is
        // filled.
        assertSame(filled, failing.findFirstReady())
        assertTrue(filled.loadSucceeded && filled.loadCompleted)
        assertTrue(failing.loadCompleted && !failing.loadSucceeded)
        filled.show(activity)
        assertEquals(1, filled.shown)
        assertTrue(filled.isShown)
        assertEquals(listOf("failed:-1,no fill", "loaded"), events)
    }

    @Test
    fun loadThatNeverAnswersTimesOutAndALateAnswerIsIgnored() {
        // This answer never replies, so only the time-out can complete the load.
        val silent = TestLoader(10.0) { }
        silent.setTimeout(3000)
        silent.load()
        // Advancing exactly 3000 ms is enough to fire the time-out set just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertTrue(silent.isTimeout && silent.hasFailed() && silent.loadCompleted)
        silent.onLoaded()
        assertFalse(silent.loadSucceeded)
        silent.show(activity)
        assertEquals(0, silent.shown)
        // A time-out reports timeout first and then a failure with a null message.
        assertEquals(listOf("timeout", "failed:null"), events)
    }

    // The winner and runner-up ranking (LoaderSelector) keeps loaders of equal eCPM apart and finds each from the other.
    @Test
    fun loadersOfEqualEcpmAreBothRankedAndTheRunnerUpIsFound() {
        // Two loaders with equal ecpm and equal adId; a is added twice.
        val a = TestLoader(20.0) { }
        val b = TestLoader(20.0) { }
        val ranking = java.util.TreeSet<ComparableLoader>()
        ranking.add(ComparableLoader(a))
        ranking.add(ComparableLoader(b))
        ranking.add(ComparableLoader(a))

        val best = ranking.first()
        // The repeated a is dropped, but b is kept even though it ranks equal to a by ecpm.
        assertEquals(2, ranking.size)
        // Compared as sets, so the test holds whichever of a and b sorts first.
        assertEquals(setOf(a, b), setOf(best.loader, ranking.higher(best)?.loader))
    }

    // The cache pool keeps its loaders in sorted sets (AdCachePool.loaderSets): two of equal eCPM are each found again.
    @Test
    fun cachedLoadersOfEqualEcpmAreBothFoundInTheCacheSet() {
        // The two entries differ only in their second argument, 1 and 2.
        val a = LoaderEntry.create(TestLoader(20.0) { }, 1)
        val b = LoaderEntry.create(TestLoader(20.0) { }, 2)
        val set = java.util.concurrent.ConcurrentSkipListSet(listOf(a, b))

        assertTrue(set.contains(a) && set.contains(b))
        // remove must find each entry, not just its equal-ecpm neighbour.
        assertTrue(set.remove(a) && set.remove(b))
    }

    // A loaded ad taken from the cache for a new request goes to a new single-loader chain (AdLoadManager2.createNode); the
    // chain that loaded it lets it go without destroying it.
    @Test
    fun cachedAdHandedToANewChainStaysReadyToShow() {
        val page = PageCacheState().apply { options = AdLoadManager2(activity, AdEventInfo("pos-1")) }
        val filled = TestLoader(20.0) { it.onLoaded() }
        filled.load()
        // One controller links filled at its tail, and a second controller then takes the same
        // loader with addLoader.
        AdLoadController(page).linkAtTail(filled)

        AdLoadController(page).addLoader(filled)

        // After the handover the loader is still ready, and show reaches showAd.
        assertTrue(filled.isReady)
        filled.show(activity)
        assertEquals(1, filled.shown)
    }
}
