// Stands in for drake Net's com.drake.net.request.UrlRequest (com.github.liangjingkanji:Net is not served): GET over OkHttp, to a file or a string
package com.drake.net.request

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class UrlRequest(private val path: String) {

    private var downloadDir: String? = null
    private var downloadFileName: String? = null
    private var downloadTempFile = false
    private val downloadListeners = mutableListOf<ProgressListener>()

    fun setDownloadDir(dir: String) {
        downloadDir = dir
    }

    fun setDownloadFileName(name: String) {
        downloadFileName = name
    }

    fun setDownloadTempFile(enabled: Boolean = true) {
        downloadTempFile = enabled
    }

    fun addDownloadListener(listener: ProgressListener) {
        downloadListeners.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> execute(type: Class<M>): M {
        val request = Request.Builder().url(path).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $path")
            val body = response.body ?: throw IOException("Empty body: $path")
            // Any result type but File gets the raw body text here, cast without a check, while
            // Net passes non-String types to its configured converter.
            if (type != File::class.java) return body.string() as M
            val dir = File(downloadDir ?: throw IOException("No download dir"))
            dir.mkdirs()
            val name = downloadFileName ?: path.substringAfterLast('/')
            val target = File(dir, name)
            val out = if (downloadTempFile) File(dir, "$name.net-download") else target
            val progress = Progress(0, body.contentLength())
            body.byteStream().use { input ->
                out.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        progress.currentByteCount += read
                        downloadListeners.forEach { it.onProgress(progress) }
                    }
                }
            }
            if (out != target && !out.renameTo(target)) throw IOException("Cannot rename $out")
            return target as M
        }
    }

    companion object {
        /**
         * Requests in this stub go through a plain OkHttpClient, not the client set up through
         * Net's NetConfig with its interceptors.
         */
        val client by lazy { OkHttpClient() }
    }
}
