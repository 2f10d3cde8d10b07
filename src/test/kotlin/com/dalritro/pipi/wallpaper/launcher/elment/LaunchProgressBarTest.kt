/*
 * Lays out a launch progress bar at 200×10 and starts it. It then advances the main looper by two
 * seconds of virtual time, checks that the completion listener fired, and draws the bar to sample
 * its two colours.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class LaunchProgressBarTest {

    @Test
    fun progressRunsTo95PercentInTheResourceColours() {
        val context = RuntimeEnvironment.getApplication()
        val bar = LaunchProgressBar(context)
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY))
        bar.layout(0, 0, 200, 10)
        var completed = false
        bar.startProgress(object : LaunchProgressBar.CompleteListener {
            override fun onComplete() {
                completed = true
            }
        })
        // Moving the looper's clock forward 2 s runs the progress to its end without any real
        // waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(completed)

        val bitmap = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // 95% of 200 pixels ends the progress at x 190, so x 100 is in the progress colour and x
        // 192 still shows the background colour.
        assertEquals(context.getColor(R.color.progress_launch_progressbar), bitmap.getPixel(100, 5))
        assertEquals(context.getColor(R.color.bg_launch_progressbar), bitmap.getPixel(192, 5))
    }
}
