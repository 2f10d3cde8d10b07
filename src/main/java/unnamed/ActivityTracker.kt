/*
 * Counts started activities in a companion object that implements the lifecycle callbacks.
 * isForeground is true while at least one activity sits between onActivityStarted and
 * onActivityStopped. The count is clamped at zero, so an unmatched stop cannot make it negative.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** 跟踪应用是否在前台 */
class ActivityTracker {

    companion object : Application.ActivityLifecycleCallbacks {
        private var startedCount = 0

        fun isForeground(): Boolean = startedCount > 0

        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedCount > 0) startedCount--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
