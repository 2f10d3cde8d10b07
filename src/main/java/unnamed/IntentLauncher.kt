package unnamed

import android.content.Intent

/** 从桌面 widget 发出的 Intent：在新任务中打开 */
object IntentLauncher {

    fun launch(intent: Intent): Intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
