/*
 * Keeps a global on/off switch for ads and a per-date count of ad shows. The switch is refreshed
 * by a remote config request on a repeating main-thread timer. The count is stored in shared
 * preferences as JSON. scheduleNextCheck arms the handler, and each time it fires it calls
 * fetchAdConfig and re-arms itself, so after the first call polling repeats every intervalMillis.
 * fetchAdConfig sets the enable flag that canShowAd reads and posts an AdStateEvent to listeners.
 * recordAdShow reads, increments and rewrites the stored ChanceRecord.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 广告管理器，负责管理广告的时效、次数、展示与预加载
 */
object AdManager2 {

    const val CHECK_MESSAGE = 0x1000
    /**
     * The default is 60 * 60 * 1000 = 3,600,000 ms, one hour. A changed value applies from the
     * next time a check is scheduled.
     */
    var intervalMillis: Long = 60 * 60 * 1000
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fetchAdConfig()
            // Removing pending messages before sending keeps at most one check queued, so this
            // re-arm and scheduleNextCheck never stack into parallel timers.
            removeMessages(CHECK_MESSAGE)
            sendEmptyMessageDelayed(CHECK_MESSAGE, intervalMillis)
        }
    }
    var adLoader: AdManager3? = null
    private var enable = true


    private fun isAllowed(): Boolean {
        return true
    }

    /**
     * The date string compared in recordAdShow comes from here, so the count restarts whenever
     * this formatted string changes.
     */
    private fun getCurrentDate(): String {
        val pattern = StringDecoder.decode("")
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        return format.format(Date())
    }

    private fun saveChanceRecord(chanceNum: Int) {
        val curDate = getCurrentDate()
        val record = ChanceRecord(chanceNum, curDate)

        val key = StringDecoder.decode("")
        SPUtils.getInstance().put(key, GsonUtils.toJson(record))
    }


    fun recordAdShow() {
        val key = StringDecoder.decode("")
        val record = GsonUtils.fromJson(SPUtils.getInstance().getString(key), ChanceRecord::class.java)
        // When the stored date string matches, the count grows, for example from 2 to 3. A missing
        // record or a different date restarts it at 1.
        val chanceNum = if (record != null && record.curDate == getCurrentDate()) record.chanceNum + 1 else 1
        saveChanceRecord(chanceNum)
    }

    /**
     * 根据chance的百分比运行，进行抽签
     */
    inline fun runWithChance(chance: Int, run: () -> Unit) {
        // Math.random() * 100 truncated gives 0 to 99. A chance of 30 passes for 0..29, about 30%.
        // A chance of 0 or less never runs, and 100 or more always runs.
        val result = (Math.random() * 100).toInt()

        if (result < chance) {
            run()
        }
    }

    fun enable() {
        enable = true
    }

    fun disable() {
        enable = false
    }

    fun canShowAd() = enable && isAllowed()

    fun scheduleNextCheck() {
        handler.removeMessages(CHECK_MESSAGE)
        handler.sendEmptyMessageDelayed(CHECK_MESSAGE, intervalMillis)
        Tag.logWithDefaultTag(StringDecoder.decode("") + intervalMillis + StringDecoder.decode(""))
    }

    fun showDebugToast() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    fun fetchAdConfig() {
        ApiClient2().requestAdSwitch(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) { // ad: 0 不显示 1 显示
                val adBean =
                    json?.let { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AdBean::class.java) }
                // A null json or a missing bean falls back to 1, so ads stay enabled.
                val adOpenState = adBean?.adOpenState ?: 1

                Tag.logWithDefaultTag(StringDecoder.decode("") + adOpenState)
                // Any other value matches no branch, leaving the flag unchanged and posting no
                // event.
                when (adOpenState) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }
                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                }
            }

            // On failure only a log line is written, and the last known flag is kept.
            override fun onFailure(json: JSONObject?) {
                Tag.logWithDefaultTag(StringDecoder.decode(""))
            }
        })
    }

    fun preloadAds(act: Activity) {
        // The two tags are built and showAd is called on each, in this order, with the same
        // activity.
        AdManager3.Builder(AdTag.AD_22009).build().showAd(act)
        AdManager3.Builder(AdTag.AD_22010).build().showAd(act)
    }

    data class ChanceRecord(
        var chanceNum: Int = 0,
        var curDate: String = ""
    ) {
        override fun toString(): String {
            return StringDecoder.decode("") + chanceNum + StringDecoder.decode("") + curDate + ")"
        }

    }
}
