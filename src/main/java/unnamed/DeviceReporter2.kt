/*
 * Each public method opens one fixed page by handing a decoded address to openPage. openPage fires
 * an ACTION_VIEW intent in a new task. If no activity can handle the intent, the error is printed
 * and the call returns normally.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

// The SDK's pages: feedback, the personal-information list, the third-party SDK list, user agreement, privacy policy
// and settings, on the app's server
object DeviceReporter2 {

    fun reportBareTag(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    fun reportDeviceStatus(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    fun reportDeviceStatusDelayed(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    fun reportDeviceWithOverride(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    fun reportDeviceInfoOrOverride(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    fun sendBaseReport(context: Context) {
        openPage(context, StringDecoder.decode(""))
    }

    private fun openPage(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, because starting
        // an activity from an application context without it throws.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
