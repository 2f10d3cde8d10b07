/*
 * Tells whether an Intent carries the LaunchRouter.defaultKey extra or is a custom push; a null
 * Intent counts as neither.
 */
package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/** 判断启动 Intent 的来源：小组件等路由入口，或自定义推送 */
object IntentChecker {

    fun isRouteIntent(intent: Intent?): Boolean = intent?.hasExtra(LaunchRouter.defaultKey) == true

    fun isPushIntent(intent: Intent?): Boolean = intent != null && PushNotificationCustomManager.isCustomPush(intent)

    fun checkIntent(intent: Intent?): Boolean = isRouteIntent(intent) || isPushIntent(intent)
}
