/*
 * Static accessors that delegate to AppConfig for the context, plus the platform line separator.
 */
package unnamed

import android.content.Context

object DeviceConfig {
    @JvmStatic
    fun context(): Context = AppConfig.context()

    @JvmStatic
    fun appContext(): Context = AppConfig.context().applicationContext

    @JvmStatic
    fun getSeparator(): String = System.lineSeparator()
}
