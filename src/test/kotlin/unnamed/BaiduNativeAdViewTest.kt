/*
 * Runs the feed, express feed and reward video loaders through load, looper idle and show,
 * checking the order of the callbacks they report. container is set as the activity's content, so
 * views bound into it are laid out whenever the main looper idles. listener and
 * RecordingAdListener collect the events. The loader helper builds a feed loader around that
 * container for a given ad id, and a blank id is the failing case. One test binds
 * BannerImageRenderer while the container is hidden and checks the height it sets once the
 * container becomes visible.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yao.guang.R
import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class BaiduNativeAdViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * As the content view, the container takes part in layout passes and so gets a real width.
     */
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val events = mutableListOf<String>()

    private val listener = object : AdCallback5 {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(message: String?) { events += "failed" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdExposed() { events += "exposed" }
        override fun onAdClosed() { events += "closed" }
    }

    /**
     * Builds a feed loader for the given ad id, showing into the shared container under position
     * "pos-feed".
     */
    private fun loader(adId: String) = BaiduFeedAdLoader(
        activity, object : AdRequest() { override fun getSdkName() = "baidu" },
        PositionConfigBean.PositionConfigItem().apply { this.adId = adId },
        listener, AdContainer().apply { setContainer(container) }, "pos-feed"
    )

    @Test
    fun feedAdLoadsThroughTheStandInAndItsNativeViewReportsExposureClickAndClose() {
        val loader = loader("baidu-feed-1")
        loader.load()
        // The load completes on the main looper, so it must idle before readiness is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loader.isReady)
        // The loaded content is expected to be an ImageFeedAd, which the native view binds next.
        assertTrue(loader.adContent is ImageFeedAd)
        loader.show(activity)

        // Binding the content and idling lets the exposure be reported before any click.
        val view = NativeAdStyle28(activity, container)
        view.setNativeDate(loader.adContent)
        shadowOf(Looper.getMainLooper()).idle()
        // A click on the root view must report clicked, and a click on the extra view must report
        // closed.
        view.getRootView().performClick()
        view.getExtraView().performClick()

        assertEquals(listOf("loaded", "exposed", "clicked", "closed"), events)
        // This style's container has no tv_ad_btn button.
        assertNull(view.findContainer<FrameLayout>().findViewById(R.id.tv_ad_btn))
    }

    // A video ad's view joins the banner while its container is still hidden, so it has no size at the first layout; the
    // banner is fitted at the layout that gives it one (portrait: 16:9).
    @Test
    fun videoBannerIsFittedOnceItsViewHasASize() {
        // Hidden with GONE, so the ad view joining the banner gets no size at the first layout.
        container.visibility = View.GONE
        val adView = View(activity)
        // A minimal result with blank texts and no images; only getAdView returns a view for the
        // renderer to place.
        BannerImageRenderer(container).bindData(object : AdResult2<Any?>(null, null) {
            override fun getImageUrls() = emptyList<String>()
            override fun getIconUrl() = ""
            override fun getTitle() = ""
            override fun getDescription() = ""
            override fun getBrandName() = ""
            override fun getButtonText() = ""
            override fun getEmptyText() = ""
            override fun getBaiduLogoUrl() = ""
            override fun getLogoResId() = 0
            override fun isDownloadAd() = false
            override fun getAdView() = adView
            override fun registerClickViews(impressionView: ViewGroup, clickableViews: List<View>) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Making the container visible and idling gives it a width, and the banner is fitted at
        // that layout.
        container.visibility = View.VISIBLE
        shadowOf(Looper.getMainLooper()).idle()

        // The height is the width divided by 16/9 and truncated to an int; for example, a width of
        // 320 gives 180.
        assertEquals((container.width / (16f / 9f).toDouble()).toInt(), container.layoutParams.height)
    }

    @Test
    fun loadWithoutAnAdIdFailsAndLeavesNothingToShow() {
        // A loader with no ad id, whose load is expected to fail.
        val loader = loader("")
        loader.load()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loader.hasFailed())
        // A failed load leaves no adContent to show.
        assertNull(loader.adContent)
        assertEquals(listOf("failed"), events)
    }

    // A bidding express ad placed where no container view is given: showing it fails, and a plain listener hears it
    // as a failure, never as ready.
    @Test
    fun expressAdShownWithoutAContainerReportsAFailureNotReady() {
        val recorded = RecordingAdListener()
        // This AdContainer never has a container view set, which is what makes showing fail.
        val loader = BaiduExpressFeedAd(
            activity, object : AdRequest() { override fun getSdkName() = "baidu" },
            PositionConfigBean.PositionConfigItem().apply { adId = "baidu-express-1" },
            recorded, AdContainer(), "pos-feed"
        )
        loader.load()
        shadowOf(Looper.getMainLooper()).idle()

        loader.show(activity)

        // The load succeeds and showing then reports one failure, with no ready event in between.
        assertEquals(listOf("loaded", "failed"), recorded.events)
    }

    // A watched reward video: the reward the SDK verifies reaches the listener as a reward, not as a timeout
    @Test
    fun rewardVideoReportsTheVerifiedRewardAsAReward() {
        val recorded = RecordingAdListener()
        val loader = RewardVideoAdSource(
            activity, object : AdRequest() { override fun getSdkName() = "baidu" },
            PositionConfigBean.PositionConfigItem().apply { adId = "baidu-reward-1" },
            recorded, AdContainer(), "pos-reward"
        )
        loader.load()
        shadowOf(Looper.getMainLooper()).idle()
        loader.show(activity)
        shadowOf(Looper.getMainLooper()).idle()

        // The expected order has two reward entries between shown and completed, followed by
        // closed.
        assertEquals(listOf("loaded", "shown", "reward", "reward", "completed", "closed"), recorded.events)
    }
}
