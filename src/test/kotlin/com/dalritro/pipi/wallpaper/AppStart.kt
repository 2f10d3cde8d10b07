/*
 * Walks the app's chain of screens from its launch intent, building at most eight activities. Each
 * activity gets up to thirty simulated seconds on the main looper. During that time new dialogs
 * are reported and confirmed, and the first activity it starts becomes the next one built. report
 * draws a view tree into a numbered PNG and prints its visible texts, with collectTexts gathering
 * them depth-first.
 */
package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): runs the app in Robolectric from its LAUNCHER activity, drives the main looper
 * through the launch flow, follows each started activity, and prints each screen and dialog reached with its
 * visible texts, saving a PNG of each under target/screens/. A dialog is answered by clicking its own
 * positive button (the consent dialog's "agree").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * The folder is relative to the test run's working directory, and mkdirs does nothing when it
     * already exists.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Prefixes each PNG so files sort in the order reached, for example 01-SplashAct.png and then
     * 02-MainAct.png.
     */
    private var shot = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // This is null when the package declares no launcher activity, and then the loop never
        // runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Robolectric keeps every dialog ever shown in getShownDialogs, so this set limits each
        // dialog to one report and one click across all activities.
        val seenDialogs = HashSet<Dialog>()
        // Post-decrement: the test sees 8 down to 1, so a chain that loops back still stops after
        // eight activities.
        var screensLeft = 8
        while (intent != null && screensLeft-- > 0) {
            // The !! throws on an intent without an explicit component.
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Cleared so that only a start found in the wait below continues the outer loop.
            intent = null
            for (second in 0 until 30) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                for (dialog in ShadowDialog.getShownDialogs()) {
                    // isShowing skips dismissed dialogs; add returns false for one already
                    // handled.
                    if (!dialog.isShowing || !seenDialogs.add(dialog)) continue
                    val root = dialog.window!!.decorView
                    report("dialog ${dialog.javaClass.name}", root)
                    // button1 is the platform id of an AlertDialog's positive button, and ?.
                    // passes over dialogs that have none.
                    root.findViewById<View>(android.R.id.button1)?.performClick()
                }
                // nextStartedActivity removes and returns the oldest recorded start, so only one
                // follow-up is taken per activity.
                val next = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    report("screen ${activity.javaClass.name}", activity.window.decorView)
                    intent = next
                    break
                }
                // A finishing activity that started nothing ends the wait early.
                if (activity.isFinishing) break
            }
            // Reached when nothing was started within thirty seconds or the activity finished;
            // when a start was found, the screen was already reported above.
            if (intent == null) report("screen ${activity.javaClass.name}", activity.window.decorView)
        }
    }

    private fun report(title: String, root: View) {
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("$title: ${texts.joinToString(" | ")}")
        // A width or height of zero means the view was never laid out, so the image falls back to
        // 360 by 640.
        val width = root.width.takeIf { it > 0 } ?: 360
        val height = root.height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        // Keeps the text after the last dot, so "screen com.x.MainAct" becomes 03-MainAct.png when
        // it is the third shot.
        val file = File(screens, "%02d-%s.png".format(++shot, title.substringAfterLast('.')))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // An invisible or gone view hides its whole subtree, children included.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
