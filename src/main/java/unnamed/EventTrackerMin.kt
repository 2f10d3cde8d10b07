package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

// Minimal EventTracker for issue 17 (the integrator's EventTracker replaces it): the members PermissionHelper calls.
object EventTracker {

    fun createEvent(
        page: String = "",
        button: String = "",
        eventType: String = "",
        funcName: String = "",
        id: String = ""
    ): JSONObject = JSONObject().apply {
        put("page", page)
        put("button", button)
        put("event_type", eventType)
        put("func_name", funcName)
        put("id", id)
    }

    fun track(eventName: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
