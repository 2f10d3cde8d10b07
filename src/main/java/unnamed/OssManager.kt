/*
 * Sends one HTTP PUT per upload with OkHttp, streaming the file at params.path to endpoint plus
 * ossFilePath, and reports the result to an UploadCallback. A single client is created lazily on
 * the first upload and shared by later ones. Both callback methods run on OkHttp's background
 * thread, not on the caller's thread.
 */
package unnamed

import android.content.Context
import com.brimelor.base.oss.OssParameters
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

// Uploads a local file to the app's object storage; the key is the file's path in the bucket
object OssManager {

    object OssPathConfig {
        val endpoint = StringDecoder.decode("")
        val basePath = StringDecoder.decode("")
        val folder = StringDecoder.decode("")
    }

    private val client by lazy { OkHttpClient() }

    fun uploadFile(context: Context, params: OssParameters, callback: UploadCallback) {
        val file = params.path?.let { File(it) }
        // A null path, a missing file or a directory fails at once, before any request is built.
        if (file == null || !file.isFile) {
            callback.onFailure()
            return
        }
        // Request.Builder throws IllegalArgumentException for a malformed URL, such as endpoint
        // plus ossFilePath with no http or https scheme. That case is reported as a failure
        // instead of being thrown.
        val request = try {
            Request.Builder()
                .url(OssPathConfig.endpoint + params.ossFilePath)
                .put(file.asRequestBody(params.contentType.toMediaTypeOrNull()))
                .build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure()
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path. Any status outside 200 to 299 counts as
                // failure, and success hands back the bucket path.
                response.use {
                    if (it.isSuccessful) callback.onSuccess(params.ossFilePath) else callback.onFailure()
                }
            }
        })
    }
}
