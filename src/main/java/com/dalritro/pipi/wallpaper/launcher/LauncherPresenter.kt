package com.dalritro.pipi.wallpaper.launcher

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.*
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdManager2
import unnamed.AdManager3
import unnamed.AdRules
import unnamed.AdStatistics
import unnamed.AdSwitchHelper
import unnamed.ApiClient2
import unnamed.ApiContracts
import unnamed.AnalyticsInitializer
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.LaunchRouter
import unnamed.RuntimeSettings
import unnamed.SdkFacade
import unnamed.SdkInitializer
import unnamed.ServiceInitializer
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.AppStateListener

/**
 * 开屏页的Presenter，负责启动流程中的数据请求和业务操作
 */
class LauncherPresenter(var activity: MyLauncherActivity) {
    //是否已结束启动流程，防止重复跳转
    private var finished = false
    //创建一个Handler对象，用于按顺序处理启动流程中的各个步骤
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == INIT.code) {
                initApp()
            } else if (msg.what == REQUEST_AB_CODE.code) {
                requestAbCode()
                SpecialEffectsModuleHelper.loadFeedbackConfig()
            } else if (msg.what == REQUEST_AD_SWITCH.code) {
                requestAdSwitch()
            } else if (msg.what == REQUEST_APP_CONFIG.code) {
                requestAppConfig()
            } else if (msg.what == REQUEST_USER_INFO.code) {
                requestUserInfo()
            }else if (msg.what == EXECUTE_AD_AND_GO.code){
                executeAdAndGo()
            }
        }
    }

    /**
     * 启动流程的第一步。
     */
    private fun initApp() {

        //初始化统计工具
        AdStatistics.initialize()
        //初始化事件上报收集器
        val application = activity.application
        AnalyticsInitializer.initialize(application)
        //初始化服务
        ServiceInitializer.initialize()
        //初始化SDK。
        SdkInitializer.initialize(activity)

        //回调返回后，经过检查再进入请求AB码的步骤。
        RuntimeSettings.addCallback(object : Callback3<Int> {
            override fun call(code: Int) {
                runWithPermissionCheck { sendMessage(REQUEST_AB_CODE) }
            }
        })

        val launchCount = UserState.getLaunchCount()
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(if (launchCount == 1) "" else "")))
    }

    /**
     * 最后的方法，在所有条件满足后调用
     */
    private fun finishLaunch() {
        if (finished) {
            return
        }
        finished = true
        LaunchRouter.dispatchLaunch(activity)
        activity.finish()
    }

    /**
     * 请求广告开关
     */
    private fun requestAdSwitch() {
        ApiClient2().requestAdSwitch(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val adBean =  jsonObject?.optString(StringDecoder.decode(""))?.let { GsonUtils.fromJson<AdBean>(it,
                    AdBean::class.java) }

                Tag.logInfo(StringDecoder.decode("") + adBean?.adOpenState)
                //没有取到数据时按开启处理
                when(adBean?.adOpenState?: 1) {
                    0 -> AdManager2.disable()
                    1 -> AdManager2.enable()
                }
                sendMessage(REQUEST_APP_CONFIG)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                Tag.logInfo(StringDecoder.decode(""))
                sendMessage(REQUEST_APP_CONFIG)
            }
        })

        AdManager2.scheduleNextCheck()
    }

    /**
     * 请求主选项卡
     */
    private fun requestMainTab() {
        ApiClient2().requestMainTab(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val mainTabBean = jsonObject?.optString(StringDecoder.decode(""))?.let { GsonUtils.fromJson<MainTabBean>(it,
                    MainTabBean::class.java) }
                Tag.logInfo(StringDecoder.decode(""))
                UserState.setMainTab(mainTabBean)
                sendMessage(REQUEST_AD_SWITCH)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                Tag.logInfo(StringDecoder.decode(""))
                sendMessage(REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 请求 AB 码，完成后进入请求广告开关的步骤
     */
    private fun requestAbCode() {
        AdSwitchHelper.requestSwitch(object : Callback3<Int> {
            override fun call(code: Int) {
                sendMessage(REQUEST_AD_SWITCH)

            }
        })
    }

    /**
     * 请求用户信息，完成后执行广告并跳转
     */
    private fun requestUserInfo() {
        UserState.fetchDeviceInfo(object : UserState.LoginResultCallback {
            override fun onResult(result: Int) {
                sendMessage(EXECUTE_AD_AND_GO)
            }
        })
    }

    /**
     * 请求应用配置。
     */
    fun requestAppConfig() {
        ApiClient2().requestAppConfig(object : ApiContracts.JsonResultCallback {

            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.logInfo(StringDecoder.decode("") + jsonObject)
                val config = jsonObject?.optString(StringDecoder.decode(""))?.let { GsonUtils.fromJson<AppConfigBean>(it, AppConfigBean::class.java) }
                UserState.setAppConfig(config)
                sendMessage(REQUEST_USER_INFO)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                Tag.logInfo(StringDecoder.decode("") + jsonObject)
                sendMessage(REQUEST_USER_INFO)
            }
        })
    }

    /**
     * 开始启动流程
     */
    fun start() {
        sendMessage(INIT)
    }

    /**
     * 移除所有待处理的消息
     */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 页面关闭，或结果为false时执行回调。
     */
    fun runWithPermissionCheck(rl: () -> Unit) {
        SdkFacade.openVipPage(activity, object : AppStateListener {
            override fun onResult(result: Boolean) {
                if (!result) {
                    rl.invoke()
                }
            }

            override fun onDismissed() {
                rl.invoke()
            }
        })
    }

    private fun showWidgetPop() {
        WidgetPopHelper.showPop(activity)
    }

    /**
     * 选择广告标签
     */
    private fun chooseAdTag(): AdTag {
        if (AdRules.isEnabled()) {
            if (UserState.isRemoteFlagOn()) {
                return AdTag.AD_99991
            }
        }
        //第一次开启时,标签为11001,不是第一次开启时,标签为11002
        return if (UserState.isFirstLaunch()) {
            AdTag.AD_11001
        } else AdTag.AD_11002
    }

    /**
     * 执行广告，并处理广告结果
     */
    private fun executeAdAndGo() {
        showAdOrRun {
            val launchCount = UserState.getLaunchCount()
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (launchCount == 1) "" else "")))
            finishLaunch()
        }

    }

    /**
     * 发送消息
     */
    private fun sendMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * 判断是否是Vip，或者显示广告。根据对应的结果处理回调
     */
    private fun showAdOrRun(action: () -> Unit) {
        //判断当前用户是否是Vip版本，如果是直接执行回调。
        if (UserState.isVip()) return action()
        //如果不是Vip版本，则看一下广告该怎么显示。
        val adTag = chooseAdTag()

        AdManager3.Builder(adTag)
            .enableTimeout()
            .withListener(object : AdListener5() {
                var runOnLoad = true
                override fun onAdLoaded(mi: AdManager3) {
                    val container = AdContainer()
                    container.container = activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    mi.loadAd(activity, container)
                }

                override fun onAdFailed(mi: AdManager3) {
                    action()

                }

                override fun onAdShowed(mi: AdManager3) {
                    super.onAdShowed(mi)
                    val launchCount = UserState.getLaunchCount()
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (launchCount == 1) "" else "")))
                }

                override fun onAdClosed(mi: AdManager3) {
                    action()
                }

                override fun onAdShowFailed(mi: AdManager3) {
                    if (runOnLoad) action()
                }
            })
            .build()
            .showAd(activity)

    }
}
