package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

// Minimal EventTracker for issue 17 (the integrator's unnamed/EventTracker.java replaces it): track and buildParams.
object EventTracker {

    @JvmStatic
    fun track(eventName: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    @JvmStatic
    fun buildParams(vararg values: Any?): JSONObject {
        val params = JSONObject()
        values.forEachIndexed { i, v -> params.put(i.toString(), v) }
        return params
    }
}
