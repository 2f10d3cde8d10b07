/*
 * Renders a view into a new ARGB_8888 bitmap on a white background, the size of the view. Each
 * side falls back on its own to the window's decor view.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

object ViewCapture {

    // Draws the view as it is laid out into a new bitmap
    fun capture(activity: Activity, view: View): Bitmap {
        // A side of zero or less takes the decor view's size, kept at 1 or more because
        // createBitmap rejects zero. For example, width 0 with a decor width of 0 gives 1.
        val width = view.width.takeIf { it > 0 } ?: activity.window.decorView.width.coerceAtLeast(1)
        val height = view.height.takeIf { it > 0 } ?: activity.window.decorView.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
