package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.content.Intent
import com.dalritro.pipi.wallpaper.MainApplication
import org.junit.Assert.assertEquals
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

// The routes after consent (gender choice on a first launch, the main screen later) are not tested: agreeing reads the
// user info (UserState.kt:173) under the same hidden preference key the launch count is kept under, and throws.
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    @Before
    fun freshProcess() = UserState.logout() // no device check has run yet in this process

    private fun launch(intent: Intent? = null): MyLauncherActivity =
        Robolectric.buildActivity(MyLauncherActivity::class.java, intent).setup().get()

    @Test
    fun theAppStartsFromTheManifestAndAsksForConsent() {
        launch()
        assertTrue(MainApplication.instance is MainApplication)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun aWidgetRouteGoesThroughTheLauncher() {
        val route = Intent().putExtra(LaunchRouter.defaultKey, LaunchRouter.RouteType.typeMain)
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, route).setup().get()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(dispatch).nextStartedActivity.component?.className)
    }
}
