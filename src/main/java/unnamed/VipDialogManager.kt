/*
 * Groups VIP helpers. showVipDialog opens the status dialog for VIP users and the grant dialog for
 * everyone else. An in-memory flag records whether a dialog was shown. A formatted date string
 * saved through SPUtils lets callers compare the last save against the current date. A cache file
 * under the app's external files directory is downloaded and looked up through one shared path
 * builder.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.dialog.GrantVipDialog
import com.brimelor.base.vip.dialog.VipStateDialog
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipDialogManager {
    private val dateKey = StringDecoder.decode("")
    @JvmField
    val cacheDirName = StringDecoder.decode("")
    /**
     * Kept in memory only, so it resets when the process restarts; markDialogShown, isDialogShown
     * and clearDialogShown are its only accessors.
     */
    private var dialogShown: Boolean = false
    var shouldShowVip = true

    fun showVipDialog(context: Activity, vipPayCode: VipViewCommon.Params = VipViewCommon.Params(), clickCallback: VipGrantListener = object : VipGrantListener {}) {
        // UserState.isVip picks the dialog; both dialogs get vipPayCode, but only the grant dialog
        // gets clickCallback.
        if (UserState.isVip()) VipStateDialog.show(context, vipPayCode)
        else GrantVipDialog.launch(context, vipPayCode, clickCallback)
    }

    private fun getTodayDate(): String {
        val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return sdf.format(Date())
    }

    // A stored date other than today also turns shouldShowVip off.
    private fun isTodayStored(): Boolean {
        val lastDate = SPUtils.getInstance().getString(dateKey)
        if (TextUtils.isEmpty(lastDate)) {
            return false
        }
        // A match means the last saveTodayDate produced the same formatted text as the current
        // date does now.
        if (lastDate == getTodayDate()) return true
        else shouldShowVip = false
        return false
    }

    fun markDialogShown() {
        dialogShown = true
    }

    fun isDialogShown(): Boolean = dialogShown

    fun clearDialogShown() {
        dialogShown = false
    }

    /**
     * True when no date is stored or the stored value differs from the current formatted date.
     */
    fun shouldCheckToday(): Boolean = !isTodayStored()

    fun saveTodayDate() {
        val today = getTodayDate()
        SPUtils.getInstance().put(dateKey, today)
    }

    private fun buildCachePath(context: Context): String {
        val dir = context.getExternalFilesDir(StringDecoder.decode(""))
        return dir?.absolutePath + File.separator + StringDecoder.decode("")
    }

    fun getCacheFile(context: Context): File? {
        val file = File(buildCachePath(context))
        // Returns null rather than a File for a path that doesn't exist yet.
        return if (file.exists()) file else null
    }

    fun downloadFile(context: Context, url: String, onDone: () -> Unit) {
        val cachePath = buildCachePath(context)
        val file = File(cachePath)
        // Removing the old file first means getCacheFile returns null until the download writes a
        // new one.
        if (file.exists()) file.delete()
        Downloader.getInstance().url(url).targetPath(cachePath)
            .listener(object : Downloader.Listener() {
                override fun onProgress(task: DownloadTask?, soFar: Int, total: Int) {}
                override fun onStarted(task: DownloadTask?, soFar: Int, total: Int) {}
                override fun onRetried(task: DownloadTask?, soFar: Int, total: Int) {}
                override fun onCancelled(task: DownloadTask?) {}
                // onDone runs on both success and failure, so a caller that needs the outcome
                // should check getCacheFile afterwards.
                override fun onSuccess(task: DownloadTask?) {
                    Tag.logMessage(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onDone()
                }

                override fun onFailure(task: DownloadTask?, e: Throwable?) {
                    Tag.logMessage(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onDone()
                }
            }).start()
    }
}
