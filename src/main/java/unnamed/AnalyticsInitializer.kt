/*
 * Sets up the Sensors Analytics SDK once per process, choosing the debug or release server from
 * AppConfig, then identifies the user, writes one-time profile fields and super properties, and
 * installs an event listener and a track callback. The listener schedules a flush one second after
 * a matching event is tracked. The track callback sends a device report over OkHttp for two
 * particular event names, at most once per day of year, with the day stored in PreferenceStore.
 * The helpers go through SensorsDataAPI.sharedInstance(), which startWithConfigOptions sets up
 * inside initialize.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object AnalyticsInitializer {

    /**
     * Set before any SDK call, so a later call returns early even if setup throws partway through.
     */
    private var initialized = false
    private val releaseServerUrl = StringDecoder.decode("")
    private val debugServerUrl = StringDecoder.decode("")
    /**
     * Preference key for the first-open flag that setProfileOnce reads and clears.
     */
    private val firstOpenKey = StringDecoder.decode("")

    fun initialize(context: Context) {
        // Skips all setup when RuntimeSettings turns analytics off or setup has already run.
        if (!RuntimeSettings.isAnalyticsEnabled() || initialized) return
        initialized = true

        val isDebug = AppConfig.isDebug()
        // The same debug flag that picks the server URL also turns on SDK logging below.
        val config = SAConfigOptions(if (isDebug) debugServerUrl else releaseServerUrl)
        config.enableHeatMap(true)
        // auto-track event type bit mask
        config.setAutoTrackEventType(11).enableLog(isDebug)

        // Every later sharedInstance call in this object relies on this start, so the steps below
        // must stay after it.
        SensorsDataAPI.startWithConfigOptions(context, config)
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(isDebug)
        setProfileOnce()
        buildSuperProperties()
        registerEventListener()
        registerTrackCallback()

        // The listener and callback are registered first, so the screen and installation events
        // tracked here already pass through them.
        trackAppViewScreen()
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
    }

    /**
     * Joins the device ID with the device info string: the sanitized ID when it is non-empty,
     * otherwise the raw ID followed by a fixed decoded string.
     */
    private fun buildUserId(): String {
        val sb = StringBuffer()
        if (!TextUtils.isEmpty(TextSanitizer.transform(AppConfig.getDeviceId()))) {
            sb.append(TextSanitizer.transform(AppConfig.getDeviceId()))
            sb.append(DeviceInformation.deviceInfo())
        } else {
            sb.append(AppConfig.getDeviceId())
            sb.append(StringDecoder.decode(""))
            sb.append(DeviceInformation.deviceInfo())
        }
        return sb.toString()
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildUserId())
    }

    private fun setProfileOnce() {
        // The stored flag defaults to true, so the first run writes the profile, and it is cleared
        // before the SDK call, so the profile is sent at most once while the flag persists.
        if (!PreferenceStore.settings().getBoolean(firstOpenKey, true)) return
        PreferenceStore.settings().put(firstOpenKey, false)
        SensorsDataAPI.sharedInstance().profileSetOnce(JSONObject().apply {
            put(StringDecoder.decode(""), AppConfig.getDeviceId())
            put(StringDecoder.decode(""), AppConfig.getPlatform())
            put(StringDecoder.decode(""), AppUtils.getAppName())
            // The version code goes in twice, as text and as a number, under separate keys; the
            // super properties below do the same.
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            put(StringDecoder.decode(""), AnalyticsConfig.getProductId())
        })
    }

    /**
     * These properties are attached to every event tracked after registration.
     */
    private fun buildSuperProperties() {
        registerSuperProperties2(JSONObject().apply {
            put(StringDecoder.decode(""), AppConfig.getDeviceId())
            put(StringDecoder.decode(""), AppConfig.getPlatform())
            put(StringDecoder.decode(""), AppConfig.getChannel())
            put(StringDecoder.decode(""), AppConfig.getPlatform())
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), AppConfig.getDeviceId())
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            put(StringDecoder.decode(""), AnalyticsConfig.getStatisticsKey())
        })
    }

    /**
     * Public hook for adding further super properties; it forwards to the SDK instance started in
     * initialize.
     */
    fun registerSuperProperties2(props: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(props)
    }

    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(eventJson: JSONObject?) {
                val type = eventJson?.optString(StringDecoder.decode(""))
                // Flush matching events shortly after they are tracked
                if (eventJson != null && type != null && type.contains(StringDecoder.decode(""))) {
                    // Each matching event posts its own delayed flush, so a burst of matches
                    // queues several flushes on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed({ SensorsDataAPI.sharedInstance().flush() }, 1000)
                }
            }
            // The remaining interface callbacks are required by SAEventListener and do nothing.
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
    }

    private fun registerTrackCallback() {
        // The lambda returns true on every path, so it never drops an event and only adds the
        // daily report as a side effect.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { eventName, _ ->
            if (eventName == null || (eventName != StringDecoder.decode("") && eventName != StringDecoder.decode("")))
                return@setTrackEventCallBack true
            // Send the device report at most once per day
            val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            // Only the day of year is compared: stored 45 and today 45 skips, today 46 reports and
            // stores 46; a fresh store reads 0, which never equals a real day (1 to 366).
            if (today == PreferenceStore.settings().getInt(StringDecoder.decode(""), 0))
                return@setTrackEventCallBack true
            // The day is saved before the request is sent, so a failed report still uses up that
            // day.
            PreferenceStore.settings().put(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            reportDeviceInfo()
            Handler(Looper.getMainLooper()).postDelayed({ SensorsDataAPI.sharedInstance().flush() }, 300)
            true
        }
    }

    private fun trackAppViewScreen() {
        // Failures are printed and swallowed so they cannot stop initialize before
        // trackInstallation runs.
        try { SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen() } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Builds a request string from a prefix chosen by build type, fixed decoded parts, the
     * AES-encrypted device info and the device ID, then sends it asynchronously.
     */
    private fun reportDeviceInfo() {
        val sb = StringBuffer()
        sb.append(if (AppConfig.isDebug()) StringDecoder.decode("") else StringDecoder.decode(""))
        sb.append(StringDecoder.decode(""))
        sb.append(StringDecoder.decode(""))
        sb.append(AESUtils.encrypt(DeviceInformation.deviceInfo()))
        sb.append(StringDecoder.decode("")).append(AppConfig.getDeviceId())

        val factory = RequestFactory(System.currentTimeMillis().toString())
        val request: Request = factory.buildRequest(sb.toString())
        // A new OkHttpClient is built for each report; outcomes go only to EventTracker and
        // nothing is retried.
        OkHttpClient.Builder().build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode("")))
            }
            override fun onResponse(call: Call, response: Response) {
                // The status code and message are spliced between decoded strings and closed with
                // a literal brace.
                EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}"))
            }
        })
    }
}
