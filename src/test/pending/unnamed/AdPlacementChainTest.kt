package unnamed

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import com.yao.guang.adcore.global.AdSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J39: an ad at a placement goes AdManager3 -> AdLoadManager2 -> AdPositionLoader's nodes -> a network loader,
// and the placement's listener hears loaded and shown. The network source is one only this test defines.
// Parked in src/test/pending: it compiles once the ad chain (A1) and the config/cache/source areas are merged;
// the two marked lines are where it hands its source and config to the chain.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AdPlacementChainTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The test's network: every load fills at once with a blank view, a show reports exposure. */
    class TestSource : AdRequest() {
        override fun getSdkName() = "test-sdk"
    }

    class TestLoader(
        context: android.content.Context, source: AdRequest, item: PositionConfigBean.PositionConfigItem,
        listener: AdListener3?, container: AdContainer?, positionId: String
    ) : AdLoader(context, source, item, listener, container, positionId) {
        override fun loadAd() = onLoaded()
        override fun showAd(activity: Activity) {
            adContainer?.getContainer()?.addView(android.view.View(activity))
            adListener?.onAdExposed()
        }
        override fun getAdSourceType() = AdSourceType.INTERACTION
    }

    private fun placementConfig(tag: AdTag) = PositionConfigBean().apply {
        setAdPosId(tag.adCode)
        setAdConfig(arrayListOf(PositionConfigBean.PositionConfigItem().apply {
            adSource = "test-sdk"
            adId = "test-code-1"
            priority = 1
            ecpm = 10.0
        }))
    }

    @Test
    fun placementLoadsAndShowsThroughTheChain() {
        val tag = AdTag.AD_22001
        AdConfigCache.savePositionConfig(tag.adCode, placementConfig(tag))                  // config the chain looks up
        AdSourceManager.getInstance().registerTestSource(TestSource(), ::TestLoader)         // source the chain loads from

        val events = mutableListOf<String>()
        val container = AdContainer().apply { setContainer(FrameLayout(activity)) }
        val ad = AdManager3.Builder(tag)
            .withAdContainer(container)
            .withListener(object : AdListener5() {
                override fun onAdLoaded(ad: AdManager3) { events += "loaded" }
                override fun onAdShowed(ad: AdManager3) { events += "shown" }
                override fun onAdFailed(ad: AdManager3) { events += "failed" }
            })
            .build()

        ad.showAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdStateEnum.LOADED, ad.state)
        ad.loadAd(activity, container)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("loaded", "shown"), events)
        assertEquals(AdStateEnum.SHOWED, ad.state)
        assertTrue(container.getContainer()!!.childCount > 0)
    }
}
