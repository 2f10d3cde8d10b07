package unnamed

import android.app.Activity

object SdkFacade {

    // Revoking consent leaves the app: every page of the task is closed
    @JvmStatic
    fun switchOn(activity: Activity) {
        activity.finishAffinity()
    }
}
