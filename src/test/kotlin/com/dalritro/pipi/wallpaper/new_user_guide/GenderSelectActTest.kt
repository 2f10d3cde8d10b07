package com.dalritro.pipi.wallpaper.new_user_guide

import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// "Enter" with a gender chosen is not tested: the gender is kept under the hidden preference key that UserState.isVip()
// then reads the user info from (UserState.kt:173), and it throws.
@RunWith(RobolectricTestRunner::class)
class GenderSelectActTest {

    @Test
    fun skippingTheGenderChoiceGoesToTheMainScreen() {
        val activity = Robolectric.buildActivity(GenderSelectAct::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tvPass).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
