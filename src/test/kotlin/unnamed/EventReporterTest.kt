/*
 * Drives the event reporter through consent gating against a LocalServer. While the privacy_agreed
 * flag is false, a reported event makes no request. Once the flag is true, initialize(false)
 * delivers the event as exactly one hit. After that, an activity start seen by AppLifecycleTracker
 * clears the first-launch mark. AppConfig must point at the server and ServiceInitializer must run
 * before the reporter singleton is fetched.
 */
package unnamed

import android.app.Application
import android.content.Context
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventReporterTest {
    private val server = LocalServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun eventsWaitForConsentThenGoOutAndANewSessionEndsTheFirstLaunch() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.init(app, HttpConfig.Builder().setBaseUrl(server.url).build())
        ServiceInitializer.initialize()
        // The consent flag lives in the sdk_facade preferences, and commit() writes it
        // synchronously, so the new value is in place before the next step reads it.
        val consent = app.getSharedPreferences("sdk_facade", Context.MODE_PRIVATE)
        consent.edit().putBoolean("privacy_agreed", false).commit()

        // offline (no consent yet): the event is queued, nothing is sent
        val reporter = EventReporter.getInstance()
        reporter.report(server.url, JSONObject().put("scene", "home"))
        // A fixed wait is used because nothing signals that the event was queued; the hit count
        // must still be zero afterwards.
        Thread.sleep(300)
        assertEquals(0, server.hits.get())

        // consent given: initialize sends what was queued
        consent.edit().putBoolean("privacy_agreed", true).commit()
        reporter.initialize(false)
        idleUntil { server.hits.get() == 1 }
        assertEquals(1, server.hits.get())

        // a new session (no activity seen within the timeout) ends the first launch
        assertTrue(FirstLaunchStore().isFirstLaunch)
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get()
        AppLifecycleTracker().onActivityStarted(activity)
        assertTrue(!FirstLaunchStore().isFirstLaunch)
    }
}
