/*
 * Robolectric test of the debug screen's server and device-id switches. It checks that release is
 * the default choice, then picks the pre option and a device id and applies each with its own set
 * button. A second, freshly built screen must show both choices again, so they outlive the first
 * activity instance.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Application
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugActTest {

    @Test
    fun switchesTheServerTypeAndDeviceIdAndKeepsThem() {
        val first = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbRelease, first.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)

        first.findViewById<RadioGroup>(R.id.rgServer).check(R.id.rbPre)
        first.findViewById<TextView>(R.id.tvSetServer).performClick()
        first.findViewById<EditText>(R.id.edtDevicesId).setText("debug-device-1")
        first.findViewById<TextView>(R.id.tvSetDevicesId).performClick()
        // Choosing rbPre and pressing tvSetServer makes AppConfig report server type 2, which ties
        // that radio button to that value.
        assertEquals(2, AppConfig.serverType())

        // A new activity is built from scratch, so matching values here can only come from state
        // kept outside the first instance.
        val reopened = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbPre, reopened.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)
        assertEquals("debug-device-1", reopened.findViewById<EditText>(R.id.edtDevicesId).text.toString())
    }
}
