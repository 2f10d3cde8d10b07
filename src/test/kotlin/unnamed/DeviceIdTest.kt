/*
 * Checks that SdkFacade.getLocalUserId returns 32 lowercase hex characters, returns the same value
 * on a second call, and stores it under "local_user_id" in the "sdk_local_user" preferences.
 */
package unnamed

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdTest {

    @Test
    fun localUserIdIsGeneratedOnceAndKept() {
        val app = RuntimeEnvironment.getApplication()
        val id = SdkFacade.getLocalUserId(app)
        assertTrue(id.matches(Regex("[0-9a-f]{32}")))
        // The second call must return the kept value instead of generating a new one.
        assertEquals(id, SdkFacade.getLocalUserId(app))
        val kept = app.getSharedPreferences("sdk_local_user", Context.MODE_PRIVATE).getString("local_user_id", null)
        assertEquals(id, kept)
    }
}
