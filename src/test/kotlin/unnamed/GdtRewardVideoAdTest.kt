/*
 * Exercises the two reward video loaders built on the ad SDK's reward video API, GdtRewardVideoAd
 * and RewardVideoAdapter2, under Robolectric, with a RecordingAdListener collecting callbacks in
 * order. Each test builds a loader from a PositionConfigItem, calls load and then show, and drains
 * the main looper after each call so posted callbacks land before the event list is checked. The
 * bidding test also reads the loader's bid state. A subclass hook captures the SDK listener so
 * that a late SDK error can be injected by hand.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GdtRewardVideoAdTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingAdListener()
    private val events get() = listener.events

    /**
     * Collects the prices passed to onBidFailure by the loader under test; an empty list means no
     * loss notice went to the SDK.
     */
    private val lossNotices = mutableListOf<Int>()

    /**
     * The codeId becomes the position's adId, and bidding sets isBidding. The failure test passes
     * an empty codeId and expects load to fail.
     */
    private fun loader(codeId: String, bidding: Boolean = false) = object : GdtRewardVideoAd(
        activity, GdtSdkInitializer(),
        PositionConfigBean.PositionConfigItem().apply { adId = codeId; isBidding = bidding },
        listener, AdContainer(), "pos-reward"
    ) {
        override fun onBidFailure(adnId: String?, price: Int) {
            lossNotices += price
            super.onBidFailure(adnId, price)
        }
    }

    /**
     * Runs every task queued on the main looper. Events are only asserted after this call, so
     * callbacks posted there have landed.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsThroughTheStandInThenShowsAndReportsExposureRewardAndClose() {
        val loader = loader("gdt-code-1")

        loader.load()
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(loader.isLoaded)

        loader.show(activity)
        idle()
        assertEquals(listOf("loaded", "shown", "reward", "completed", "closed"), events)
    }

    @Test
    fun rewardVideoAdapterReportsThePlatformsRewardAsAReward() {
        val adapter = RewardVideoAdapter2(
            activity, GdtSdkInitializer(), PositionConfigBean.PositionConfigItem().apply { adId = "gdt-code-1" },
            listener, AdContainer(), "pos-reward"
        )
        adapter.load()
        idle()
        adapter.show(activity)
        idle()
        // Unlike GdtRewardVideoAd, this adapter yields two reward events for one play, and the
        // test pins down that duplicate before completed.
        assertEquals(listOf("loaded", "shown", "reward", "reward", "completed", "closed"), events)
    }

    @Test
    fun loadWithoutAnAdFailsAndReportsTheFailure() {
        val loader = loader("")

        loader.load()
        idle()

        assertEquals(listOf("failed"), events)
        assertTrue(loader.hasFailed())
    }

    @Test
    fun losingServerSideBiddingKeepsTheWinnersPriceAndSendsNoSdkLossNotice() {
        // bid type 1 (the default): server-side bidding, the loss goes to the bid's loss url, not to the SDK
        val loser = loader("gdt-code-1", bidding = true)
        // Only the loser is loaded; the winner just carries a bid price of 5.0. After
        // notifyBidLoss the loser must hold the winner as myLoader and a lastPrice of 600 without
        // having won.
        val winner: AdLoader = loader("gdt-code-2", bidding = true).apply { setBidPrice(5.0) }
        loser.load()
        idle()

        loser.notifyBidLoss(winner)

        assertSame(winner, loser.myLoader)
        assertEquals(600, loser.lastPrice)
        assertEquals(emptyList<Int>(), lossNotices)
        assertEquals(false, loser.isBiddingWon)
    }

    // The bidding reward video (RewardVideoAdapter2): an error the GDT SDK reports after its ad loaded reaches a plain
    // listener as a failure, never as ready.
    @Test
    fun anSdkErrorAfterTheLoadReachesAPlainListenerAsAFailureNotAsReady() {
        var sdkListener: RewardVideoADListener? = null
        val loader = object : RewardVideoAdapter2(
            activity, GdtSdkInitializer(),
            PositionConfigBean.PositionConfigItem().apply { adId = "gdt-code-1" },
            listener, AdContainer(), "pos-reward"
        ) {
            // Overrides the factory only to keep the SDK listener the adapter passes in, so the
            // test can call onError on it after the load has finished.
            override fun createRewardVideoAd(context: Context?, token: String?, l: RewardVideoADListener?, posId: String?) =
                super.createRewardVideoAd(context, token, l, posId).also { sdkListener = l }
        }
        loader.load()
        idle()

        // This call runs directly on the test thread with no looper drain afterwards, so the
        // failure must reach the listener synchronously for the last event to be "failed".
        sdkListener!!.onError(AdError(5002, "video play failed"))

        assertEquals("loaded", events.first())
        assertEquals("failed", events.last())
        assertFalse("ready" in events)
    }
}
