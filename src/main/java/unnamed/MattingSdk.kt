/*
 * Keeps the first application context passed to init; later calls change nothing.
 */
package unnamed

import android.content.Context

object MattingSdk {

    var appContext: Context? = null
        private set

    fun init(context: Context) {
        if (appContext == null) appContext = context.applicationContext
    }
}
