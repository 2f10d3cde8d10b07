// Not compiled yet (src/test/pending): moves to src/test/kotlin once MainApplication and the launch flow leave
// build/pending.txt (they wait for the ad chain: AdRules -> AdConfigManager2, MainPopHelper -> AdPreloader).
package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.LaunchRouter
import unnamed.UserState
import unnamed.idleUntil

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    @Before
    fun freshProcess() = UserState.logout() // no device check has run yet in this process

    private fun launch(intent: Intent? = null): MyLauncherActivity =
        Robolectric.buildActivity(MyLauncherActivity::class.java, intent).setup().get()

    private fun answerConsent(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun firstLaunchAgreesAndRoutesToGenderChoice() {
        val launcher = launch()
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        idleUntil { launcher.isFinishing }

        assertEquals(GenderSelectAct::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
        assertTrue(UserState.isDevicesChecked())
    }

    @Test
    fun laterLaunchRoutesToMainScreen() {
        UserState.incrementLaunchCount()
        val launcher = launch()
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        idleUntil { launcher.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    @Test
    fun refusedConsentEndsTheAppWithoutRouting() {
        val launcher = launch()
        answerConsent(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun widgetRouteGoesThroughTheLauncherThenToItsTarget() {
        val route = Intent().putExtra(LaunchRouter.defaultKey, LaunchRouter.RouteType.typeMain)
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, route).setup().get()
        val relaunch = shadowOf(dispatch).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, relaunch.component?.className)

        val launcher = launch(relaunch)
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        idleUntil { launcher.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)

        val again = Robolectric.buildActivity(LaunchDispatchAct::class.java, route).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }
}
