/*
 * Runs the launch presenter's permission check and records whether it reaches its callback. check
 * polls until the callback has run or SdkFacade reports the app state as loaded, then returns
 * whether the launch went on.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import com.yao.guang.pack.activity.AppUnusableNoticeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdManager
import unnamed.SdkFacade
import unnamed.StringDecoder
import unnamed.idleUntil

// The launch's app-state check (LauncherPresenter.runWithPermissionCheck → SdkFacade.openVipPage → AdManager).
@RunWith(RobolectricTestRunner::class)
class AppStateCheckTest {

    @Before
    fun freshProcess() = AdManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    private fun check(): Boolean {
        var goesOn = false
        LauncherPresenter(Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get())
            .runWithPermissionCheck { goesOn = true }
        idleUntil { goesOn || SdkFacade.isAppStateLoaded() }
        return goesOn
    }

    @Test
    fun theLaunchGoesOnWhenTheAppStateRequestFails() {
        assertTrue(check())
        assertTrue(SdkFacade.isAppStateLoaded())
    }

    @Test
    fun anAppMarkedUnusableShowsTheNoticeAndStops() {
        val app = RuntimeEnvironment.getApplication()
        // Writes true under the preference file and key that the check reads, marking the app
        // unusable before the launch runs.
        app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit()
            .putBoolean(StringDecoder.decode(""), true).commit()
        assertFalse(check())
        assertEquals(AppUnusableNoticeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
