package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object Analytics {

    @JvmStatic
    fun logEvent(event: String) {
        SensorsDataAPI.sharedInstance().track(event)
    }
}
