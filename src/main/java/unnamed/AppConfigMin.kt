package unnamed

import com.blankj.utilcode.util.AppUtils

// Minimal AppConfig for issue 17 (the integrator's AppConfig replaces it): only the debug flag Tag reads.
object AppConfig {
    fun isDebug(): Boolean = AppUtils.isAppDebug()
}
