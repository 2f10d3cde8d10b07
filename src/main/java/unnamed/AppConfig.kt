package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

object AppConfig {

    private var channelId = ""
    private var debug = false
    private var focusedActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun getChannelId(): String = channelId

    @JvmStatic
    fun onActivityFocused(activity: Activity) {
        focusedActivity = WeakReference(activity)
    }
}
