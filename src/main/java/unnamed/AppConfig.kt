/*
 * Holds the Application, the HttpConfig passed to init and the last focused Activity for the whole
 * process. Most getters read these with fallbacks: the Application falls back to Utils.getApp(),
 * the HTTP values to empty strings while init has not run, and the server type to a stored
 * preference before the configured environment. Channel lookups all go through ApkChannelReader.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference

/**
 * 应用级配置：应用实例、网络配置、渠道与设备信息
 */
object AppConfig {
    const val SERVER_TEST = 0
    const val SERVER_RELEASE = 1
    const val SERVER_PRE = 2

    private var application: Application? = null
    private var httpConfig: HttpConfig? = null
    /**
     * Held weakly so a destroyed Activity can be collected; focusedActivity then returns null.
     */
    private var focusedActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun init(app: Application, config: HttpConfig) {
        application = app
        httpConfig = config
    }

    @JvmStatic
    fun getInstance(): Application = application ?: Utils.getApp()

    @JvmStatic
    fun context(): Context = getInstance()

    /**
     * Checks the running app's debuggable flag; any exception while reading it counts as not
     * debuggable.
     */
    @JvmStatic
    fun isDebug(): Boolean = try {
        (getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    // the debug panel's choice (DebugAct saves it under this key), else the configured environment
    fun serverType(): Int = PreferenceStore.settings().getInt(StringDecoder.decode(""), httpConfig?.environment ?: SERVER_RELEASE)

    /**
     * Until init supplies an HttpConfig, the URL and key getters return empty strings.
     */
    @JvmStatic
    fun baseUrl(): String = httpConfig?.baseUrl ?: ""

    @JvmStatic
    fun backupUrl(): String = httpConfig?.backupUrl ?: ""

    @JvmStatic
    fun appKey(): String = httpConfig?.appKey ?: ""

    @JvmStatic
    fun appSecret(): String = httpConfig?.appSecret ?: ""

    @JvmStatic
    fun appId(): String = getInstance().packageName

    @JvmStatic
    fun getChannel(): String = ApkChannelReader.getChannel(getInstance())

    /**
     * channelKey and getChannelId both return exactly what getChannel returns.
     */
    @JvmStatic
    fun channelKey(): String = getChannel()

    @JvmStatic
    fun getChannelId(): String = getChannel()

    @JvmStatic
    fun getPlatform(): String = "android"

    @JvmStatic
    fun getDeviceId(): String = try {
        // ANDROID_ID, or an empty string when the lookup returns null or throws.
        Settings.Secure.getString(getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun onActivityFocused(activity: Activity) {
        focusedActivity = WeakReference(activity)
    }

    @JvmStatic
    fun focusedActivity(): Activity? = focusedActivity?.get()
}
