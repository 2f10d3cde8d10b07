/*
 * Opens the About screen and checks its version and name texts. It checks that the agreement and
 * policy rows each start an ACTION_VIEW intent, and that the disclaimer's web page goes back one
 * page per back press. The disclaimer page is found as the first child of the latest dialog's
 * content view.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.brimelor.wallpaper.base.SmartWebView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActTest {

    @Test
    fun showsVersionAndNameAndOpensAgreementPages() {
        val act = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        assertEquals("1050", act.findViewById<TextView>(R.id.tvAboutVersion).text.toString())
        assertEquals(act.getString(R.string.app_name), act.findViewById<TextView>(R.id.tvAboutName).text.toString())

        act.findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the second check sees
        // only the policy row's intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).nextStartedActivity.action)
        act.findViewById<RelativeLayout>(R.id.rlAboutPolicy).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).nextStartedActivity.action)
    }

    // The disclaimer opens in a web page; one back press (its key goes down, then up) goes back one page
    @Test
    fun disclaimerPageGoesBackOnePagePerBackPress() {
        val act = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        act.findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).performClick()
        // The cast fails if the dialog's first content child is not the SmartWebView page.
        val page = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as SmartWebView<*>
        val web = page.webView!!
        shadowOf(web).setCanGoBack(true) // links were followed: there are pages to go back to

        // Both halves of one press are delivered, so goBack must run once in total, not once per
        // event.
        page.onUnhandledKeyEvent(page, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.onUnhandledKeyEvent(page, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
    }
}
