/*
 * Checks KsRewardVideoAdLoader with a request source whose getSdkName returns KUAISHOU. A load
 * followed by show must yield the full callback sequence. A load for position "0" must fail and
 * notify the loader's owner. RecordingAdListener records the callbacks, and they are only checked
 * after the main looper has been drained.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class KsRewardVideoAdLoaderTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingAdListener()
    private val events get() = listener.events

    /**
     * A minimal AdRequest whose only change is the SDK name the loader sees.
     */
    private class KsSource : AdRequest() {
        override fun getSdkName() = "KUAISHOU"
    }

    private fun loader(posId: String) = KsRewardVideoAdLoader(
        activity, KsSource(),
        PositionConfigBean.PositionConfigItem().apply { adId = posId },
        listener, AdContainer(), "pos-reward"
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsThroughTheStandInThenShowsAndReportsExposureRewardAndClose() {
        val loader = loader("90010001")

        loader.load()
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(loader.isLoaded)

        loader.show(activity)
        idle()
        // both the reward check and the play's end report a reward
        assertEquals(listOf("loaded", "shown", "reward", "reward", "completed", "closed"), events)
    }

    @Test
    fun loadForPositionZeroFailsAndReportsTheFailureToItsChainNode() {
        val loader = loader("0")
        // CacheAdManager is given a page state carrying AdLoadManager2 options. The anonymous
        // subclass only records onLoaderFailed, so "node told" must follow the listener's
        // "failed".
        val page = PageCacheState().apply { options = AdLoadManager2(activity, AdEventInfo("pos-reward")) }
        loader.owner = object : CacheAdManager(page) {
            override fun onLoaderFailed(loader: AdLoader) { events += "node told" }
        }

        loader.load()
        idle()

        assertEquals(listOf("failed", "node told"), events)
        assertTrue(loader.hasFailed())
    }
}
