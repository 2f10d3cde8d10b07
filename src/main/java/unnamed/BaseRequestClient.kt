/*
 * Sends JSON POSTs through one shared OkHttp client, adding headers from HeaderHolder once its
 * provider is assigned. A reply is a success only when the HTTP call succeeds, the body parses as
 * JSON and its result code equals SUCCESS_CODE; anything else goes to deliverFailure. Both
 * outcomes are posted to the main thread. With useCache, successful bodies are remembered per URL
 * and params, and a later failure for the same key is answered with the remembered body.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 业务接口请求的基类：拼接地址、附带请求头、POST JSON，结果回到主线程
 */
abstract class BaseRequestClient {

    open fun getTag(): String = javaClass.simpleName

    open fun getBaseUrl(): String = AppConfig.baseUrl()

    fun buildUrl(path: String): String = getBaseUrl() + path

    protected fun post(path: String, params: JSONObject?, callback: ApiContracts.JsonResultCallback, useCache: Boolean = false) {
        val builder = ApiContracts.RequestBuilder().url(buildUrl(path)).params(params ?: JSONObject()).callback(callback)
        execute(builder, useCache)
    }

    fun execute(builder: ApiContracts.RequestBuilder, useCache: Boolean = false) {
        val callback = builder.callback
        // Example: URL u with params {"a":1} gives the key u{"a":1}.
        val cacheKey = builder.url + builder.params.toString()
        val request = try {
            val requestBuilder = Request.Builder()
                .url(builder.url)
                .post(builder.params.toString().toRequestBody(JSON_TYPE))
            headers()?.let { headers ->
                headers.keys().forEach { requestBuilder.header(it, headers.optString(it)) }
            }
            requestBuilder.build()
        } catch (e: Exception) {
            LogUtil.error(getTag(), e.message)
            // A request that cannot be built, such as one with a malformed URL, still answers the
            // callback, from the cache when possible.
            deliverFailure(callback, null, if (useCache) cacheKey else null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.error(getTag(), builder.url + " " + e.message)
                deliverFailure(callback, null, if (useCache) cacheKey else null)
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    // A non-2xx status, an empty body or unparsable text all leave json null, and
                    // use closes the response in every case.
                    response.use { if (it.isSuccessful) JSONObject(it.body?.string() ?: "") else null }
                } catch (e: Exception) {
                    null
                }
                if (json != null && json.optInt(StringDecoder.decode("")) == SUCCESS_CODE) {
                    // Holds the last successful body for each key in a process-wide map that every
                    // subclass shares, with no size limit or expiry.
                    if (useCache) responseCache[cacheKey] = json.toString()
                    mainHandler.post { callback?.onSuccess(json) }
                } else {
                    deliverFailure(callback, json, if (useCache) cacheKey else null)
                }
            }
        })
    }

    private fun headers(): JSONObject? {
        if (!isHeaderProviderSet()) return null
        return HeaderHolder.headersProvider.getHeaders()
    }

    private fun deliverFailure(callback: ApiContracts.JsonResultCallback?, json: JSONObject?, cacheKey: String?) {
        // The cache is read before posting; if a body is found, the callback gets onSuccess with
        // it and the failure is not reported.
        val cached = cacheKey?.let { responseCache[it] }
        mainHandler.post {
            if (cached != null) callback?.onSuccess(JSONObject(cached)) else callback?.onFailure(json)
        }
    }

    companion object {
        const val SUCCESS_CODE = 0
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
        private val responseCache = ConcurrentHashMap<String, String>()
        private val mainHandler = Handler(Looper.getMainLooper())

        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Reading the provider before it is assigned throws UninitializedPropertyAccessException,
         * which counts as not set.
         */
        private fun isHeaderProviderSet(): Boolean = try {
            HeaderHolder.headersProvider
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }
}
