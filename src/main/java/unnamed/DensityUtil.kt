/*
 * Converts dp to pixels using the screen density with rounding; for example, 10 dp at density 2.75
 * gives 27.5 + 0.5, which is 28.
 */
package unnamed

import android.content.Context

object DensityUtil {

    fun dp2px(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
