package unnamed

import android.app.Activity
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// An ad placement after the app's start (MainApplication from the manifest): with no cached config the placement asks the SDK's
// server for its position config; that address is hidden, so the request fails, no preset config stands in
// (AdConfigManager's cache) and the placement fails. The SDK's config names no network, so the source registry is empty.
@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {

    @Test
    fun placementAsksForItsConfigAndFailsWhenTheRequestFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val ad = AdManager3.Builder(AdTag.AD_44003).enableForceLoad()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdLoaded(ad: AdManager3) { events += "loaded" }
                override fun onAdFailed(ad: AdManager3) { events += "failed" }
            })
            .build()

        ad.showAd(activity)
        assertEquals(AdStateEnum.INITIAL, ad.state) // the position config request is on its way
        repeat(300) { if (events.isEmpty()) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }

        assertEquals(listOf("failed"), events)
        assertEquals(AdStateEnum.LOAD_FAILED, ad.state)
        assertTrue(AdSourceManager.getInstance().sourceIds.isEmpty())
    }
}
