/*
 * Fetches the switch code from the server and stores it under a fixed key. The callback is always
 * answered: with the fresh code on success, or with the stored code on failure.
 */
package unnamed

import org.json.JSONObject

/**
 * AB 码（开关码）：向服务端请求，结果缓存在本地，请求失败时用缓存
 */
object AdSwitchHelper {
    private const val STORE_NAME = "ad_switch"
    private const val KEY_CODE = "switch_code"

    private val store by lazy { KeyValueStore(AppConfig.context(), STORE_NAME) }

    @JvmStatic
    fun getSwitchCode(): Int = store.getInt(KEY_CODE)

    @JvmStatic
    fun requestSwitch(callback: Callback3<Int>) {
        ApiClient2().requestSwitch(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optJSONObject(StringDecoder.decode(""))
                // If the data object or its field is missing, the stored code is used instead, so
                // it is written back unchanged and the callback still gets a value.
                val code = data?.optInt(StringDecoder.decode(""), getSwitchCode()) ?: getSwitchCode()
                store.putInt(KEY_CODE, code)
                callback.call(code)
            }

            override fun onFailure(json: JSONObject?) {
                callback.call(getSwitchCode())
            }
        })
    }
}
