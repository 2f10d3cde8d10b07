/*
 * Robolectric tests of the read/write permission request in PermissionHelper and
 * NaturePermissionHelper on a plain set-up activity. The first request reports onDenied once and
 * shows no dialog. The second request shows RequestPermissionDialog on the decor view instead of
 * denying again. The dialog's tvSet button closes it and starts an activity for result with the rw
 * request code, and its tvCancel button delivers the second onDenied.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHelperTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The default SPUtils store is cleared before each test, so values saved by earlier
        // requests cannot change which request counts as the first.
        SPUtils.getInstance().clear()
    }

    /**
     * Looks only at the decor view's direct children, so it returns null once the dialog has
     * removed itself from there.
     */
    private fun requestDialog() = (activity.window.decorView as ViewGroup).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RequestPermissionDialog>().firstOrNull()
    }

    @Test
    fun refusedTwiceThenTheSettingsDialogOpensAppSettings() {
        var denied = 0
        val callback = object : PermissionHelper.PermissionCallback {
            override fun onGranted() {}
            override fun onDenied() {
                denied++
            }
        }
        val params = PermissionHelper.Params(FunctionScene.UNKNOWN, PageTag(""))

        PermissionHelper.requestPermission4RW(activity, params, callback)
        assertEquals(1, denied)
        assertNull(requestDialog())

        PermissionHelper.requestPermission4RW(activity, params, callback)
        // The count is still 1 because the second refusal shows the dialog and does not call
        // onDenied.
        assertEquals(1, denied)
        val dialog = requestDialog()
        assertNotNull(dialog)

        dialog!!.findViewById<TextView>(R.id.tvSet).performClick()
        assertNull(requestDialog())
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionHelper.RequestCodes.rwRequestCode, started.requestCode)
    }

    @Test
    fun natureHelperAlsoTurnsToTheSettingsDialogOnTheSecondRefusal() {
        var denied = 0
        val callback = object : NaturePermissionHelper.PermissionCallback {
            override fun onGranted() {}
            override fun onDenied() {
                denied++
            }
        }
        NaturePermissionHelper.requestPermission4RW(activity, callback, "", "", "", "")
        NaturePermissionHelper.requestPermission4RW(activity, callback, "", "", "", "")
        // As in the other helper, only the first of the two requests calls onDenied.
        assertEquals(1, denied)
        requestDialog()!!.findViewById<TextView>(R.id.tvCancel).performClick()
        assertEquals(2, denied)
    }
}
