/*
 * Checks that a LoadingDialog shown over a set-up activity is added directly to the decor view
 * with its text in tvInfo, and that it has no parent after dismiss.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingDialogTest {

    @Test
    fun loadingDialogShowsItsTextOverTheActivityUntilDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingDialog(activity, "saving")
        dialog.show()

        // The dialog is itself a view inside the activity's decor view, not a separate window, so
        // parent shows where it is displayed.
        assertEquals(activity.window.decorView, dialog.parent)
        assertEquals("saving", (activity.window.decorView as ViewGroup).findViewById<TextView>(R.id.tvInfo).text.toString())

        dialog.dismiss()
        assertNull(dialog.parent)
    }
}
