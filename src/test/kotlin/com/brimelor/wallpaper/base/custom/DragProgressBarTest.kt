/*
 * Robolectric tests of DragProgressBar with native graphics and a fixed colour from
 * Color.parseColor. A 216 by 40 bar reports 50 on its first draw, and drags far past either end
 * clamp progress to 1 and 0. setProgress(0.257f) reports 25, and a bar laid out again at 416 wide
 * drags from its new middle to its new end.
 */
package com.brimelor.wallpaper.base.custom

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Native graphics mode gives real Canvas and Bitmap behaviour for the draws below.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, shadows = [DragProgressBarTest.HiddenColourShadow::class])
class DragProgressBarTest {

    // The bar's colours are hidden strings (empty), which Color.parseColor rejects; a grey stands in for them here.
    @Implements(Color::class)
    class HiddenColourShadow {
        companion object {
            /**
             * JvmStatic makes parseColor static, which Robolectric needs to shadow the static
             * Color.parseColor. Every colour string then parses to the same opaque grey.
             */
            @JvmStatic
            @Implementation
            fun parseColor(colorString: String): Int = 0xFF808080.toInt()
        }
    }

    @Test
    fun draggingClampsTheValueToTheTrackAndReportsWholePercent() {
        val bar = DragProgressBar(RuntimeEnvironment.getApplication())
        bar.measure(MeasureSpec.makeMeasureSpec(216, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
        bar.layout(0, 0, 216, 40)
        val reported = ArrayList<Int>()
        bar.setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                reported.add(progress)
            }
        })
        val canvas = Canvas(Bitmap.createBitmap(216, 40, Bitmap.Config.ARGB_8888))
        // Each check of reported follows a draw, which is where the callback fires.
        bar.draw(canvas)
        assertEquals(50, reported.last())

        // 108 is half of 216, where the thumb sits at the starting progress of 0.5.
        val thumbX = 108f
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumbX, 20f, 0))
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, thumbX + 1000f, 20f, 0))
        bar.draw(canvas)
        // A move 1000 px past the right end clamps to 1, reported as 100 after the next draw.
        assertEquals(1f, bar.getProgress())
        assertEquals(100, reported.last())

        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, -4000f, 20f, 0))
        // getProgress changes on the move itself, with no draw, and a move far to the left clamps
        // to 0.
        assertEquals(0f, bar.getProgress())

        bar.setProgress(0.257f)
        bar.draw(canvas)
        // 0.257 gives 25, not 26, because the percentage is truncated toward zero rather than
        // rounded.
        assertEquals(25, reported.last())
    }

    // A second size (a rotation) lays the track out anew: the thumb is found at the new middle and drags to the new end
    @Test
    fun aNewSizeMovesTheTrackAndTheThumbWithIt() {
        val bar = DragProgressBar(RuntimeEnvironment.getApplication())
        bar.layout(0, 0, 216, 40)
        // The second layout at 416 wide replaces the 216 track, so 208 below is its new middle.
        bar.layout(0, 0, 416, 40)
        bar.draw(Canvas(Bitmap.createBitmap(416, 40, Bitmap.Config.ARGB_8888)))

        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 208f, 20f, 0))
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 208f + 1000f, 20f, 0))
        assertEquals(1f, bar.getProgress())
    }
}
