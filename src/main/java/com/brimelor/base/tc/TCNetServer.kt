/*
 * Sends a face detection request to a signed HTTP API and reports the filtered result through a
 * FaceDetectCallback. fetchKeyBean gets a TCKeyBean from KeyRequester. A TCNetServer built with
 * that bean uses its temporary secret id, key and token in each request it signs. detectFace
 * serializes the request once and uses that text both for the body and for buildHeaders, which
 * asks TCSignHelper for an authorization value over the SignRequestInfo from buildSignRequest. The
 * call then goes out on one lazily created OkHttpClient, and the response is read in full, parsed
 * into DetectResponse and stripped of small faces before success is reported.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.AdConfigCallbacks
import unnamed.FaceDetectCallback
import unnamed.KeyRequester
import unnamed.StringDecoder

class TCNetServer(private var keyBean: TCKeyBean) {

    /**
     * Built on first access through the client getter. Kotlin's default lazy is synchronized, so
     * concurrent first calls still share one client instance.
     */
    private val httpClient = lazy { OkHttpClient.Builder().build() }

    /**
     * 人脸检测，只保留宽和高都大于 34 的人脸
     */
    fun detectFace(
        imageData: String,
        mode: Int = 5,
        callback: FaceDetectCallback
    ) {
        // The JSON text is produced once and reused for the body and for signing, so the signed
        // content and the sent content are the same string.
        val requestBodyJson = Gson().toJson(
            TCDetectFaceRequest(imageData, mode)
        )
        val mediaType = contentType.toMediaType()
        val requestBody = requestBodyJson.toRequestBody(mediaType)
        val request = Request.Builder()
            .url(apiUrl)
            .headers(buildHeaders(requestBodyJson))
            .post(requestBody).build()
        // enqueue returns at once, and onFailure and onResponse run on an OkHttp worker thread. So
        // the onFailed calls below run on that thread, while onSuccess is posted through
        // runOnMain.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, t: IOException) {
                Tag.logInfo(StringDecoder.decode("") + t.message)
                callback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status fails without reading the body.
                if (!response.isSuccessful) {
                    Tag.logInfo(StringDecoder.decode("") + response)
                    callback.onFailed()
                    return
                }
                val input = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val content = StringBuilder()
                // Reads until read returns -1 at end of stream; each chunk of up to 4096 bytes is
                // turned into text on its own and appended.
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    content.append(String(buffer, 0, read))
                }
                Tag.logInfo(StringDecoder.decode("") + content)
                val bean = DetectResponse::class.java
                // Only one nested object of the response is mapped to DetectResponse; any
                // exception thrown by JSONObject or the Gson mapping becomes null and takes the
                // failure branch.
                val resp = runCatching {
                    GsonUtils.fromJson(
                        JSONObject(content.toString())
                            .optJSONObject(StringDecoder.decode(""))?.toString(),
                        bean
                    )
                }.getOrNull()
                if (null != resp) {
                    // A null list and an empty list both count as no face found.
                    if ((resp.faceInfos?.size ?: 0) == 0) {
                        Tag.logInfo(StringDecoder.decode(""))
                        callback.onFailed()
                    } else {
                        val faceInfos = arrayListOf<FaceInfo>()
                        resp.faceInfos?.forEach {
                            // A 35 by 35 face is kept, while a 34 by 80 face is dropped. If every
                            // face is dropped, onSuccess still receives the response with an empty
                            // list.
                            if (it.height > 34 && it.width > 34) {
                                faceInfos.add(it)
                            }
                        }
                        // Replaces the list inside the parsed object itself, so the caller sees
                        // only the kept faces.
                        resp.faceInfos = faceInfos
                        runOnMain { callback.onSuccess(resp) }
                    }
                } else {
                    Tag.logInfo(StringDecoder.decode(""))
                    callback.onFailed()
                }
            }
        })
    }

    private fun buildHeaders(body: String): Headers {
        val headers = Headers.Builder()
        // One timestamp feeds both the authorization value and the seconds header, so both
        // describe the same moment; for example 12345678 ms gives the header value 12345.
        val timestamp = System.currentTimeMillis()
        headers.add(
            StringDecoder.decode(""),
            TCSignHelper.buildAuthorization(
                timestamp,
                keyBean.tmpSecretId,
                keyBean.tmpSecretKey,
                buildSignRequest(action, body),
                StringDecoder.decode("")
            )
        )
        // Sends the same contentType and action constants that buildSignRequest lists as signed
        // headers.
        headers.add(StringDecoder.decode(""), contentType)
        headers.add(StringDecoder.decode(""), StringDecoder.decode(""))
        headers.add(StringDecoder.decode(""), action)
        headers.add(StringDecoder.decode(""), StringDecoder.decode(""))
        headers.add(StringDecoder.decode(""), (timestamp / 1000).toString())
        headers.add(StringDecoder.decode(""), StringDecoder.decode(""))
        headers.add(StringDecoder.decode(""), keyBean.token)
        return headers.build()
    }

    /**
     * Every access returns the single instance held by httpClient.
     */
    private val client: OkHttpClient
        get() {
            return httpClient.value
        }

    /**
     * Describes what gets signed: no query parameters, two signed headers (content type and
     * action) and the exact body text passed in.
     */
    private fun buildSignRequest(action: String, body: String): SignRequestInfo {
        val signRequestInfo = SignRequestInfo()
        signRequestInfo.queryList = arrayListOf()
        signRequestInfo.signedHeadersList.apply {
            add(Pair(StringDecoder.decode(""), contentType))
            add(Pair(StringDecoder.decode(""), action))
        }
        signRequestInfo.requestBodyStr = body
        return signRequestInfo
    }

    companion object {
        /**
         * These three values are decoded once, when the companion object is initialized, and are
         * shared by every instance and request.
         */
        @JvmField
        val apiUrl = StringDecoder.decode("")
        @JvmField
        val action = StringDecoder.decode("")
        @JvmField
        val contentType = StringDecoder.decode("")

        /**
         * Has to finish before a TCNetServer can be built, because the constructor needs the bean.
         * The callback receives null when the request fails or delivers no JSON.
         */
        fun fetchKeyBean(callback: (TCKeyBean?) -> Unit) {
            KeyRequester().request(object : AdConfigCallbacks.AdConfigListener {
                override fun onSuccess(json: JSONObject?) {
                    callback(
                        if (null == json) null else {
                            // The key data arrives as a JSON string inside one field and is parsed
                            // a second time into TCKeyBean.
                            val response = json.optString(StringDecoder.decode(""))
                            GsonUtils.fromJson(response, TCKeyBean::class.java)
                        }
                    )
                }

                override fun onFailure(json: JSONObject?) {
                    callback(null)
                }
            })
        }
    }

    object QueryConstants {
        @JvmField
        val PARAM_1 = StringDecoder.decode("")
    }

    object ErrorConstants {
        @JvmField
        val PARAM_1 = StringDecoder.decode("")
    }

    object FaceConstants {
        @JvmField
        val PARAM_1 = StringDecoder.decode("")
        @JvmField
        val PARAM_2 = StringDecoder.decode("")
        @JvmField
        val PARAM_3 = StringDecoder.decode("")
        @JvmField
        val PARAM_4 = StringDecoder.decode("")
        @JvmField
        val PARAM_5 = StringDecoder.decode("")
        @JvmField
        val PARAM_6 = StringDecoder.decode("")
        @JvmField
        val PARAM_7 = StringDecoder.decode("")
        @JvmField
        val PARAM_8 = StringDecoder.decode("")
        @JvmField
        val PARAM_9 = StringDecoder.decode("")
        @JvmField
        val PARAM_10 = StringDecoder.decode("")
        @JvmField
        val PARAM_11 = StringDecoder.decode("")
    }

    object HeaderConstants {
        @JvmField
        val PARAM_1 = StringDecoder.decode("")
        @JvmField
        val PARAM_2 = StringDecoder.decode("")
        @JvmField
        val PARAM_3 = StringDecoder.decode("")
        @JvmField
        val PARAM_4 = StringDecoder.decode("")
        @JvmField
        val PARAM_5 = StringDecoder.decode("")
        @JvmField
        val PARAM_6 = StringDecoder.decode("")
        @JvmField
        val PARAM_7 = StringDecoder.decode("")
    }

    object SignConstants {
        @JvmField
        val PARAM_1 = StringDecoder.decode("")
        @JvmField
        val PARAM_2 = StringDecoder.decode("")
        @JvmField
        val PARAM_3 = StringDecoder.decode("")
        @JvmField
        val PARAM_4 = StringDecoder.decode("")
        @JvmField
        val PARAM_5 = StringDecoder.decode("")
        @JvmField
        val PARAM_6 = StringDecoder.decode("")
        @JvmField
        val PARAM_7 = StringDecoder.decode("")
        @JvmField
        val PARAM_8 = StringDecoder.decode("")
    }
}
