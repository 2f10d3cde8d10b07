/*
 * A click extension that debounces repeated taps through ClickUtils before running the action.
 */
package unnamed

import android.view.View
import com.blankj.utilcode.util.ClickUtils

fun View.setOnClickFilterListener(action: () -> Unit) {
    ClickUtils.applySingleDebouncing(this) { action() }
}
