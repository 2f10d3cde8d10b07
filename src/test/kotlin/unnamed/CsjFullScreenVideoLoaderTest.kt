/*
 * Loads and shows the full-screen video adapter under Robolectric and checks the order of events
 * on RecordingAdListener. A non-empty code id loads, and showing then reports shown, reward,
 * completed and closed; a blank id fails to load.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CsjFullScreenVideoLoaderTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingAdListener()
    /**
     * A getter, so it always reads the listener's current list.
     */
    private val events get() = listener.events

    private class CsjSource : AdRequest() {
        override fun getSdkName() = "CSJ"
    }

    private fun loader(codeId: String) = FullScreenVideoAdapter2(
        activity, CsjSource(),
        PositionConfigBean.PositionConfigItem().apply { adId = codeId },
        listener, AdContainer(), "pos-reward"
    )

    @Test
    fun rewardVideoLoadsThroughTheStandInAndReportsShowRewardAndClose() {
        val loader = loader("csj-code-1")

        loader.load()
        // The load answers on the main looper, so loaded appears only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)

        loader.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // Events accumulate, so the list after show still begins with loaded.
        assertEquals(listOf("loaded", "shown", "reward", "completed", "closed"), events)
    }

    @Test
    fun loadWithoutAdFailsAndReportsTheFailure() {
        val loader = loader("")

        loader.load()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("failed"), events)
        // The failed load also leaves hasFailed true.
        assertEquals(true, loader.hasFailed())
    }
}
