package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.expand.runOnDownload
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 单文件下载：url → path，进度与结果回到主线程
 */
class Downloader private constructor() {

    private var url = ""
    private var path = ""
    private var listener: Listener? = null

    fun url(url: String): Downloader {
        this.url = url
        return this
    }

    fun path(path: String): Downloader {
        this.path = path
        return this
    }

    fun listener(listener: Listener): Downloader {
        this.listener = listener
        return this
    }

    fun start() {
        val task = DownloadTask(path, url, false)
        val listener = listener
        runOnMain { listener?.started(task) }
        runOnDownload {
            try {
                val request = Request.Builder().url(url).build()
                client.newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP " + response.code)
                    val total = body.contentLength().toInt()
                    runOnMain { listener?.connected(task, total, 0) }
                    val target = File(path)
                    target.parentFile?.mkdirs()
                    var soFar = 0
                    target.outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                soFar += read
                                val progress = soFar
                                runOnMain { listener?.progress(task, progress, total) }
                            }
                        }
                    }
                }
                runOnMain { listener?.completed(task) }
            } catch (e: Exception) {
                File(path).delete()
                runOnMain { listener?.error(task, e) }
            }
        }
    }

    abstract class Listener {
        abstract fun started(task: DownloadTask?)
        abstract fun connected(task: DownloadTask?, contentLength: Int, isResume: Int)
        abstract fun progress(task: DownloadTask?, progress: Int, total: Int)
        abstract fun error(task: DownloadTask?, e: Throwable?)
        abstract fun retry(task: DownloadTask?, retryCause: Int, totalRetryCount: Int)
        abstract fun completed(task: DownloadTask?)
    }

    companion object {
        private val client by lazy { OkHttpClient() }

        fun getInstance() = Downloader()
    }
}
