/*
 * Groups the listener that receives a config request's JSON result on success or on failure.
 */
package unnamed

import org.json.JSONObject

/**
 * 配置请求回调
 */
object AdConfigCallbacks {
    interface AdConfigListener {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?)
    }
}
