package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

// Posts JSON payloads to the app's server
class ActionRequests {

    fun postPayloadByType(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    private fun post(url: String, payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        val request = try {
            Request.Builder().url(url).post(payload.toString().toRequestBody(jsonType)).build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use {
                    try {
                        JSONObject(it.body?.string().orEmpty())
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (response.isSuccessful && json != null) callback.onSuccess(json) else callback.onFailure(json)
            }
        })
    }

    companion object {
        private val client by lazy { OkHttpClient() }
        private val jsonType = "application/json; charset=utf-8".toMediaType()
    }
}
