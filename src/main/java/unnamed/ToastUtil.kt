/*
 * Shows a short toast and skips null or empty messages.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun show(message: String?, context: Context) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
