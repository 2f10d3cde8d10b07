/*
 * Checks AdLoader's load, show and bidding state, and its linked-list chaining, using loaders
 * defined here that never reach a network. TestLoader records that loadAd ran and, when shown,
 * adds a view to the container and fires exposed and then closed. Events records every callback in
 * order, so each test compares the full sequence across all of its loaders. chain links loaders
 * through next and prev, and findFirstReady on the head searches in that order. The tests cover
 * which ready loader wins, how a bid price replaces the configured ecpm, and how a time-out or
 * load error keeps a loader from being picked.
 */
package com.yao.guang.adcore.ad.loader

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.global.AdSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.AdCallback5
import unnamed.AdContainer
import unnamed.AdRequest
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderTest {

    /**
     * Its sdk name "test" is what the bidder's adPositionState.platform is expected to report.
     */
    private val source = object : AdRequest() {
        override fun getSdkName() = "test"
    }

    /**
     * The loaders of one test share a single Events, so seen interleaves their callbacks in
     * arrival order.
     */
    private class Events : AdCallback5 {
        val seen = mutableListOf<String>()
        override fun onAdLoaded() { seen += "loaded" }
        override fun onAdFailed(message: String?) { seen += "failed:$message" }
        override fun onAdTimeout() { seen += "timeout" }
        override fun onAdExposed() { seen += "exposed" }
        override fun onAdClosed() { seen += "closed" }
    }

    /** A network source of the tests' own: fills when told to, shows a view in the container. */
    private class TestLoader(item: PositionConfigBean.PositionConfigItem, listener: Events, container: AdContainer?) :
        AdLoader(RuntimeEnvironment.getApplication(), null, item, listener, container, "44001") {
        /**
         * Set by loadAd, showing that load() went through to the source.
         */
        var requested = false
        override fun loadAd() { requested = true }
        override fun showAd(activity: Activity) {
            adContainer.container.addView(FrameLayout(activity))
            adListener.onAdExposed()
            adListener.onAdClosed()
        }
        override fun getAdSourceType() = AdSourceType.REWARD_VIDEO
    }

    /**
     * Builds a config item; ecpm defaults to 0.0 and bidding to false.
     */
    private fun item(adId: String, priority: Int, ecpm: Double = 0.0, bidding: Boolean = false) =
        PositionConfigBean.PositionConfigItem().apply {
            this.adId = adId; this.priority = priority; this.ecpm = ecpm; this.isBidding = bidding
        }

    /**
     * For (a, b, c) this sets a.next=b, b.prev=a, b.next=c and c.prev=b, then returns a. With one
     * loader the loop does not run, and with none loaders[0] throws.
     */
    private fun chain(vararg loaders: AdLoader): AdLoader {
        for (i in 0 until loaders.size - 1) {
            loaders[i].next = loaders[i + 1]
            loaders[i + 1].prev = loaders[i]
        }
        return loaders[0]
    }

    @Test
    fun placementLoadsAndShowsTheFirstReadyLoaderOfTheChain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = AdContainer().apply { container = FrameLayout(activity) }
        val events = Events()
        val first = TestLoader(item("a", 1), events, container)
        val second = TestLoader(item("b", 2), events, container)
        val head = chain(first, second)

        // Both loads start, but the first stays loading until onLoaded is called on it.
        head.load(); second.load()
        assertTrue(first.requested && first.isLoading)
        // With only second ready, the search from the head skips the still-loading first; once
        // first is ready, chain order makes it win.
        second.onLoaded()
        assertSame(second, head.findFirstReady())
        first.onLoaded()
        assertSame(first, head.findFirstReady())

        // Showing adds one view and appends exposed and closed after the two loaded entries.
        first.show(activity)
        assertEquals(listOf("loaded", "loaded", "exposed", "closed"), events.seen)
        assertEquals(1, container.container.childCount)
        // A shown loader is no longer ready, so the head's search falls back to second.
        assertTrue(first.isShown && !first.isReady)
        assertSame(second, head.findFirstReady())
    }

    @Test
    fun bidPriceOverridesTheConfiguredEcpmAndTheLoserIsTold() {
        val events = Events()
        var lostTo: AdLoader? = null
        // A bidding item with a configured ecpm of 5.0; onBidLost records which loader it lost to.
        val bidder = object : AdLoader(RuntimeEnvironment.getApplication(), source, item("c", 1, 5.0, true), events, null, "44001") {
            override fun loadAd() {}
            override fun showAd(activity: Activity) {}
            override fun getAdSourceType() = AdSourceType.REWARD_VIDEO
            override fun onBidLost(winner: AdLoader) { lostTo = winner }
        }
        val waterfall = TestLoader(item("d", 2, 8.0), events, null)
        assertEquals(5.0, bidder.ecpm, 0.0)
        // The bid price 12.5 replaces 5.0 both in ecpm and in adPositionState.price, and the
        // platform comes from the source's sdk name.
        bidder.setBidPrice(12.5)
        assertEquals(12.5, bidder.ecpm, 0.0)
        assertEquals(12.5, bidder.adPositionState.price, 0.0)
        assertEquals("test", bidder.adPositionState.platform)

        // notifyBidLoss passes the winner on to onBidLost and leaves isBiddingWon false.
        bidder.notifyBidLoss(waterfall)
        assertSame(waterfall, lostTo)
        assertFalse(bidder.isBiddingWon)
        waterfall.notifyBidWin()
        assertTrue(waterfall.isBiddingWon)
    }

    @Test
    fun loaderThatTimesOutOrFailsIsSkippedAndReportsWhy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        // A 3000 ms time-out; advancing the looper by 3 s fires it.
        val slow = TestLoader(item("e", 1), events, null).apply { setTimeout(3000) }
        val broken = TestLoader(item("f", 2), events, null)
        val head = chain(slow, broken)
        slow.load(); broken.load()

        // The error is reported as "failed:-1,no fill", with the code and the message joined by a
        // comma.
        broken.onLoadError(-1, "no fill")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(slow.isTimeout && slow.hasFailed())
        // An answer that arrives after the time-out must not make the loader ready.
        slow.onLoaded()
        assertFalse(slow.isReady)
        assertNull(head.findFirstReady())

        // Showing a failed loader reports its failure again instead of showing, which accounts for
        // the third entry.
        broken.show(activity)
        assertEquals(listOf("failed:-1,no fill", "timeout", "failed:-1,no fill"), events.seen)
    }
}
