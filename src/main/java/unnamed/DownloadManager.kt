/*
 * add starts a background download for a task, unless the task is reusable and its file already
 * exists. Each OkHttp call is kept in a shared list until it finishes, so clear can cancel every
 * pending download. The body is streamed into a .tmp file beside the target and then renamed, so
 * an interrupted copy leaves the target path untouched.
 */
package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.expand.runOnDownload
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 视频缓存下载：下载到临时文件，完成后改名为目标路径
 */
class DownloadManager {

    /**
     * Created on the first download and reused for every call, so all downloads share one OkHttp
     * connection pool.
     */
    private val client by lazy { OkHttpClient() }
    private val calls = mutableListOf<Call>()

    fun add(task: DownloadTask) {
        val target = File(task.savePath)
        if (task.isReuse && target.exists()) return
        val call = try {
            client.newCall(Request.Builder().url(task.url).build())
        } catch (e: IllegalArgumentException) {
            return
        }
        synchronized(calls) { calls.add(call) }
        runOnDownload {
            try {
                call.execute().use { response ->
                    val body = response.body
                    // A non-success status or a missing body ends the task without writing
                    // anything.
                    if (!response.isSuccessful || body == null) return@use
                    target.parentFile?.mkdirs()
                    val temp = File(target.path + ".tmp")
                    temp.outputStream().use { body.byteStream().copyTo(it) }
                    temp.renameTo(target)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Removed in finally, so the list holds only calls still in flight, whatever the
                // outcome.
                synchronized(calls) { calls.remove(call) }
            }
        }
    }

    fun clear() {
        synchronized(calls) {
            // Cancelling under the same lock that add uses means no call can be added between the
            // cancel and the clear.
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
