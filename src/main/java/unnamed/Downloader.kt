/*
 * A singleton hands out Request builders, and start wraps the path and URL in a DownloadTask. On a
 * background thread it then opens an HttpURLConnection and streams the body straight into the
 * target file, overwriting it. Each listener call is posted through TaskExecutor.post rather than
 * made directly from the download thread, and is reported in the order started, progress, then
 * success or failure.
 */
package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 文件下载：后台线程下载到目标路径，结果回调到主线程
 */
class Downloader private constructor() {

    /**
     * Subclasses must implement every callback; soFar and total are byte counts.
     */
    abstract class Listener {
        abstract fun onStarted(task: DownloadTask?, soFar: Int, total: Int)
        abstract fun onProgress(task: DownloadTask?, soFar: Int, total: Int)
        abstract fun onRetried(task: DownloadTask?, soFar: Int, total: Int)
        abstract fun onCancelled(task: DownloadTask?)
        abstract fun onSuccess(task: DownloadTask?)
        abstract fun onFailure(task: DownloadTask?, e: Throwable?)
    }

    class Request(private val url: String) {
        private var targetPath = ""
        /**
         * The listener is optional, and every callback is made with ?., so a request without one
         * downloads silently.
         */
        private var listener: Listener? = null

        fun targetPath(path: String): Request = apply { targetPath = path }

        fun listener(listener: Listener): Request = apply { this.listener = listener }

        fun start() {
            val task = DownloadTask(targetPath, url, false)
            TaskExecutor.runInBackground {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    // contentLength is -1 when the server sends no length, so the total in the
                    // callbacks can be -1.
                    val total = connection.contentLength
                    TaskExecutor.post { listener?.onStarted(task, 0, total) }
                    val target = File(targetPath)
                    target.parentFile?.mkdirs()
                    // Counts bytes as an Int, matching the Int totals the listener receives.
                    var soFar = 0
                    connection.inputStream.use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                soFar += read
                                // Copied into a val so each posted lambda reports the count for
                                // its own chunk: after reads of 8192 and 4000 bytes, the posts
                                // report 8192 and 12192, not 12192 twice.
                                val progress = soFar
                                // One post is made per read, so a large file queues many progress
                                // callbacks.
                                TaskExecutor.post { listener?.onProgress(task, progress, total) }
                                read = input.read(buffer)
                            }
                        }
                    }
                    connection.disconnect()
                    TaskExecutor.post { listener?.onSuccess(task) }
                } catch (e: Exception) {
                    File(targetPath).delete()
                    TaskExecutor.post { listener?.onFailure(task, e) }
                }
            }
        }
    }

    /**
     * Each call creates an independent Request with its own path and listener.
     */
    fun url(url: String): Request = Request(url)

    companion object {
        // lazy is synchronized by default, so getInstance creates exactly one Downloader.
        private val shared by lazy { Downloader() }

        @JvmStatic
        fun getInstance(): Downloader = shared
    }
}
