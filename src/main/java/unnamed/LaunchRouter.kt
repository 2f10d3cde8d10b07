/*
 * Picks the screen to open at launch from the launching activity's Intent and user state.
 * dispatchLaunch first may preload ads, then follows one branch: a route intent dispatched by an
 * integer extra to the main, home category, effects detail or mine-work handlers; a push intent
 * that is tracked, passed to the push manager and opens main; or otherwise a choice by remote
 * flag, login and first-launch state. Route handlers record a tracking event before starting their
 * screen. The device-checked mark is set after whichever branch ran.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

import org.greenrobot.eventbus.EventBus

/** 启动路由分发器：根据 Intent 和用户状态走不同入口 */
object LaunchRouter {
    /**
     * Extra key read by dispatchLaunch for the integer route type.
     */
    @JvmField
    val defaultKey: String = StringDecoder.decode("")

    /**
     * These are vars and the when in dispatchLaunch compares against their current values, so
     * reassigning one changes which handler a route type reaches.
     */
    object RouteType {
        var typeMain: Int = 0
        var typeHomeCategory: Int = 1
        var typeEffectsDetail: Int = 2
        var typeMineWork: Int = 3
    }

    /** 主入口：依次检查 Intent 和用户状态，决定走哪条路由 */
    fun dispatchLaunch(activity: Activity) {
        // Runs before any routing, whatever kind of intent arrived.
        handleEffectsModuleMissing(activity)

        val intent = activity.intent
        when {
            IntentChecker.isRouteIntent(intent) -> {
                // A route intent without this extra reads 0, which matches typeMain while it keeps
                // its initial value.
                val routeType = intent.getIntExtra(defaultKey, 0)
                // A route type matching none of the four values starts no activity from this
                // branch.
                when (routeType) {
                    RouteType.typeMain -> MainActivity.launch(activity)
                    RouteType.typeHomeCategory -> routeToHomeCategory(activity)
                    RouteType.typeEffectsDetail -> routeToEffectsDetail(activity, intent)
                    RouteType.typeMineWork -> routeToMineWork(activity)
                }
            }

            // Checked only when the intent is not a route intent, so an intent passing both checks
            // is routed as a route intent.
            IntentChecker.isPushIntent(intent) -> {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                // The push manager handles the click before main is launched.
                PushNotificationCustomManager.handleNotificationClick(activity, intent)
                MainActivity.launch(activity)
            }

            else -> {
                // The remote flag is checked first, so while it is on, a first-launch user goes
                // through login routing instead of gender selection.
                if (UserState.isRemoteFlagOn()) {
                    routeByLoginState(activity)
                } else if (UserState.isFirstLaunch()) {
                    GenderSelectAct.start(activity)
                } else {
                    MainActivity.launch(activity)
                }
            }
        }

        // Reached after every branch, including an unmatched route type.
        UserState.markDevicesChecked()
    }

    private fun handleEffectsModuleMissing(activity: Activity) {
        // Ads are preloaded only when hasFeedbackConfig() returns false.
        if (!SpecialEffectsModuleHelper.hasFeedbackConfig()) {
            Tag.logMessage(StringDecoder.decode(""))
            AdManager2.preloadAds(activity)
        }
    }

    private fun routeByLoginState(activity: Activity) {
        if (LoginState.isLoggedIn()) {
            // LoggedInRouter.open is given no activity, unlike the other branches here.
            LoggedInRouter.open()
        } else {
            MainActivity.launch(activity)
        }
    }

    private fun routeToMineWork(activity: Activity) {
        val intent = activity.intent
        // A missing extra becomes an empty string before it is tracked.
        val routeType = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                routeType,
                "",
                StringDecoder.decode("")
            )
        )
        // Reuses the launching intent with all its extras, retargeted at MineWorkAct.
        intent.setClass(activity, MineWorkAct::class.java)
        activity.startActivity(intent)
    }

    private fun openEffectsDetail(activity: Activity) {
        EffectsDetailAct.start(activity)
    }

    private fun routeToEffectsDetail(activity: Activity, intent: Intent) {
        val title = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val categoryCode = intent.getStringExtra(EffectsDetailAct.extraKey) ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                title,
                categoryCode,
                StringDecoder.decode("")
            )
        )
        // Closes any open EffectsDetailAct before starting it again with the retargeted launching
        // intent.
        ActivityUtils.finishActivity(EffectsDetailAct::class.java)
        intent.setClass(activity, EffectsDetailAct::class.java)
        EffectsDetailAct.startWithIntent(activity, intent)
    }

    private fun routeToHomeCategory(activity: Activity) {
        val intent = activity.intent
        val category = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val keyword = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // 1 and 3 select their own labels; any other value, including the -1 used when the extra
        // is missing, tracks an empty event type.
        val eventType = when (intent.getIntExtra(StringDecoder.decode(""), -1)) {
            1 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                keyword,
                "",
                eventType
            )
        )
        // The sticky post stays in EventBus for subscribers that register later; the plain post
        // reaches only those already registered.
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage(category))
        EventBus.getDefault().post(SelectHomeListCategory4MainMessage(category))
        MainActivity.launch(activity)
    }
}
