/*
 * Keeps the settings in a JSONObject and a resultCode shared by init and addCallback. init clears
 * the code, loads the cached JSON, then asks ApiClient2 for fresh settings. On success, the data
 * object replaces both the settings and the cache if it is present. Either outcome calls finish,
 * which records the code and runs each waiting callback once; callbacks added after that run at
 * once with the stored code.
 */
package unnamed

import org.json.JSONObject

/**
 * 运行时设置：启动时读取本地缓存并向服务端刷新，刷新结束后通知等待的回调
 */
object RuntimeSettings {
    const val CODE_LOADED = 0
    const val CODE_FAILED = -1

    private const val STORE_NAME = "runtime_settings"
    private const val KEY_SETTINGS = "settings"

    private val store by lazy { KeyValueStore(AppConfig.context(), STORE_NAME) }
    private var settings = JSONObject()
    /**
     * Null while a refresh is in flight or before init has run; addCallback queues callbacks
     * during that time.
     */
    private var resultCode: Int? = null
    private val callbacks = mutableListOf<Callback3<Int>>()

    @JvmStatic
    fun init() {
        resultCode = null
        settings = readCache()
        ApiClient2().requestRuntimeSettings(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optJSONObject(StringDecoder.decode(""))
                if (data != null) {
                    settings = data
                    store.putString(KEY_SETTINGS, data.toString())
                }
                // Reached even when the response has no data object, in which case the cached
                // settings stay in use.
                finish(CODE_LOADED)
            }

            override fun onFailure(json: JSONObject?) {
                finish(CODE_FAILED)
            }
        })
    }

    @JvmStatic
    fun addCallback(callback: Callback3<Int>) {
        val code = resultCode
        if (code != null) {
            callback.call(code)
        } else {
            callbacks.add(callback)
        }
    }

    @JvmStatic
    fun isActive(): Boolean = settings.optBoolean(StringDecoder.decode(""), false)

    @JvmStatic
    fun isReleaseChannel(): Boolean = settings.optBoolean(StringDecoder.decode(""), false)

    /**
     * True only in a debug build and only when the settings flag is also on.
     */
    @JvmStatic
    fun isDebugEnabled(): Boolean = AppConfig.isDebug() && settings.optBoolean(StringDecoder.decode(""), false)

    /**
     * Unlike the other flags, this one defaults to true when the key is absent.
     */
    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = settings.optBoolean(StringDecoder.decode(""), true)

    private fun finish(code: Int) {
        resultCode = code
        // Copying and clearing first makes each waiting callback run exactly once. A callback that
        // registers another during the loop does not alter the list being iterated.
        val pending = callbacks.toList()
        callbacks.clear()
        pending.forEach { it.call(code) }
    }

    private fun readCache(): JSONObject = try {
        // A missing or corrupt cache yields an empty object, so every flag falls back to its
        // default.
        JSONObject(store.getString(KEY_SETTINGS) ?: "")
    } catch (e: Exception) {
        JSONObject()
    }
}
