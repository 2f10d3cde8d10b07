/*
 * Checks that SplashClickEyeManager moves a ready splash ad into a small window and leaves an
 * unready one in place. showSplash loads a splash through the ad SDK's native loader, shows its
 * view in the activity's content and hands it to the ClickEyeManager singleton. showClickEye then
 * reads that state. Because the singleton outlives each test, tearDown dismisses and resets it.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SplashClickEyeManagerTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val content: ViewGroup = activity.findViewById(android.R.id.content)

    @After
    fun tearDown() {
        // Both calls run so that a splash or ready flag left by one test does not reach the next.
        ClickEyeManager.getInstance().dismiss()
        ClickEyeManager.getInstance().reset()
    }

    private fun showSplash(): CSJSplashAd {
        var loaded: CSJSplashAd? = null
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(AdSlot.Builder().setCodeId("887").build(),
            object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                    loaded = ad
                }

                override fun onSplashLoadFail(error: CSJAdError) {}
                override fun onSplashRenderSuccess(ad: CSJSplashAd) {}
                override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {}
            }, 3000)
        // loaded!! fails on the next line if the success callback did not arrive while the looper
        // was drained.
        shadowOf(Looper.getMainLooper()).idle()
        val splash = loaded!!
        splash.showSplashView(content)
        ClickEyeManager.getInstance().show(splash, splash.splashView, activity.window.decorView)
        return splash
    }

    @Test
    fun readySplashShrinksIntoCornerWindowAndIsClearedOnceShown() {
        val splash = showSplash()
        ClickEyeManager.getInstance().setReady(true)

        SplashClickEyeManager(activity).showClickEye()
        shadowOf(Looper.getMainLooper()).idle()

        // After showClickEye the splash view's parent is a new container placed inside content, so
        // window sits between them.
        val window = splash.splashView.parent as ViewGroup
        assertNotSame(content, window)
        assertSame(content, window.parent)
        assertNull(ClickEyeManager.getInstance().splashAd)

        // The close callback hides the corner window and detaches it from content.
        SplashClickEyeManager.ClickEyeListener(window, splash).onSplashClickEyeClose()
        assertEquals(View.GONE, window.visibility)
        assertNull(window.parent)
    }

    @Test
    fun splashNotReadyStaysWhereItIsAndIsCleared() {
        val splash = showSplash()

        SplashClickEyeManager(activity).showClickEye()
        shadowOf(Looper.getMainLooper()).idle()

        // Without setReady(true) the view stays in content, yet the manager's splashAd is still
        // cleared.
        assertSame(content, splash.splashView.parent)
        assertNull(ClickEyeManager.getInstance().splashAd)
    }
}
