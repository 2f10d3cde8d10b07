package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActTest {

    @Test
    fun showsVersionAndNameAndOpensAgreementPages() {
        val act = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        assertEquals("1050", act.findViewById<TextView>(R.id.tvAboutVersion).text.toString())
        assertEquals(act.getString(R.string.app_name), act.findViewById<TextView>(R.id.tvAboutName).text.toString())

        act.findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).nextStartedActivity.action)
        act.findViewById<RelativeLayout>(R.id.rlAboutPolicy).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).nextStartedActivity.action)
    }
}
