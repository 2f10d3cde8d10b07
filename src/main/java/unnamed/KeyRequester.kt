/*
 * Fetches a JSON document from keyUrl with a plain GET through OkHttp and reports to an
 * AdConfigListener; every listener call is posted to the main thread with runOnMain.
 */
package unnamed

import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 请求人脸检测用的临时密钥
 */
class KeyRequester {

    fun request(listener: AdConfigCallbacks.AdConfigListener) {
        val request = try {
            Request.Builder().url(keyUrl).get().build()
        } catch (e: IllegalArgumentException) {
            runOnMain { listener.onFailure(null) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnMain { listener.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    JSONObject(response.body?.string() ?: "")
                } catch (e: Exception) {
                    null
                }
                runOnMain {
                    // Success needs both a 2xx status and a body that parses as JSON; otherwise
                    // onFailure gets the parsed JSON or null.
                    if (response.isSuccessful && json != null) listener.onSuccess(json) else listener.onFailure(json)
                }
            }
        })
    }

    companion object {
        @JvmField
        val keyUrl = StringDecoder.decode("")
        /**
         * One client shared by every KeyRequester, built on the first request.
         */
        private val client by lazy { OkHttpClient.Builder().build() }
    }
}
