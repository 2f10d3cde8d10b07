package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点
 */
object EventLogger {

    fun logEvent(eventName: String, button: String, scene: String) {
        SensorsDataAPI.sharedInstance().track(eventName, JSONObject().apply {
            put("button", button)
            put("scene", scene)
        })
    }

    fun logEventDetail(eventName: String, button: String, type: String, scene: String, result: String) {
        SensorsDataAPI.sharedInstance().track(eventName, JSONObject().apply {
            put("button", button)
            put("type", type)
            put("scene", scene)
            put("result", result)
        })
    }
}
