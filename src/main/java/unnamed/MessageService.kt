/*
 * Checks for messages through a callback whose Boolean may be null, and opens the message page.
 */
package unnamed

import android.content.Context

interface MessageService {
    fun checkHasMessage(callback: (Boolean?) -> Unit)

    fun openMessagePage(context: Context)
}
