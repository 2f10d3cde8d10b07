/*
 * Prepares the app process at startup. Analytics fields are set as soon as the base context
 * attaches. onCreate then stores the singleton and, in the main process only, runs HTTP config,
 * SDK, analytics, runtime settings, services, activity tracking, request headers, the debug report
 * callback and routing, in that order. instance is set in every process, while currentApplication
 * is set only in the main process and only after the SDK and service steps.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.AnalyticsConfig
import unnamed.AnalyticsInitializer
import unnamed.AppConfig
import unnamed.HeaderHolder
import unnamed.HttpConfig
import unnamed.LogUtil
import unnamed.PackageUtils
import unnamed.ReportManager
import unnamed.RuntimeSettings
import unnamed.SdkInitializer
import unnamed.ServiceInitializer
import unnamed.ActivityTracker
import unnamed.StringDecoder
import unnamed.UserState

class MainApplication : Application() {

    companion object {

        lateinit var instance: MainApplication

        var currentApplication : MainApplication? = null
    }

    private fun initARouter() {
        // The debug switches are turned on before ARouter.init below, so they apply to the
        // initialisation itself.
        if (AppConfig.isDebug()) {
            ARouter.openLog()     // 打印日志
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        // the route tables, registered as arouter-register's build plugin does (there is no dex to scan otherwise)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        // Each name gets the routes package prefix and goes through the private register method by
        // reflection, so these generated tables are known before ARouter.init runs.
        listOf("ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi", "ARouter\$\$Root\$\$app")
            .forEach { register.invoke(null, "com.alibaba.android.arouter.routes.$it") }
        ARouter.init(this)
    }

    private fun initOnMainProcess() {
        // 仅在主进程中初始化
        if (PackageUtils.getProcessName(this) != packageName) return

        // This must follow the assignment of instance in onCreate, because initHttpConfig reads
        // that lateinit field and would throw if it were unset.
        initHttpConfig()
        // 初始化 sdk
        SdkInitializer.initialize(this)
        // 统计初始化
        AnalyticsInitializer.initialize(this)
        // 初始化运行时设置
        RuntimeSettings.init()
        // 初始化服务
        ServiceInitializer.initialize()
        // Setting this late means it stays null in other processes and during the steps above.
        currentApplication = this

        // The companion object itself is the lifecycle callback, so one shared tracker receives
        // every activity event.
        registerActivityLifecycleCallbacks(ActivityTracker.Companion)
        initHttpHeaders()
        //信息上报
        initReportManager()
        //路由框架
        initARouter()
    }

    private fun initAnalyticsConfig() {
        AnalyticsConfig.setLaunchActivityName(MainActivity::class.java.canonicalName?:StringDecoder.decode(""))
        AnalyticsConfig.setAppName(StringDecoder.decode(""))
        AnalyticsConfig.setVersionCode(1050)
        AnalyticsConfig.setVersionName(StringDecoder.decode(""))
        AnalyticsConfig.setChannel(StringDecoder.decode(""))
        AnalyticsConfig.setProductId(StringDecoder.decode(""))
        AnalyticsConfig.setAppKey("")
        AnalyticsConfig.setAppSecret("")
        AnalyticsConfig.setPushAppId("")
        AnalyticsConfig.setPushAppKey("")
        AnalyticsConfig.setShareAppId("")
        AnalyticsConfig.setShareAppSecret("")
        AnalyticsConfig.setStatisticsKey("")
        AnalyticsConfig.setServerAddress(StringDecoder.decode(""))
        AnalyticsConfig.setTestServerAddress("")
        AnalyticsConfig.setUserAgreementUrl(StringDecoder.decode(""))
        AnalyticsConfig.setPrivacyPolicyUrl(StringDecoder.decode(""))
        AnalyticsConfig.setCompanyName(StringDecoder.decode(""))
        AnalyticsConfig.setContactInfo(StringDecoder.decode(""))
        AnalyticsConfig.setAppDescription(StringDecoder.decode(""))
    }

    private fun initReportManager() {
        if (AppConfig.isDebug()) {
            // A callback is installed only in debug builds, and each answer is read from
            // RuntimeSettings at call time rather than captured here.
            ReportManager.setCallback(object : ReportManager.Callback {
                override fun isDebugEnabled(): Boolean {
                    return RuntimeSettings.isDebugEnabled()
                }

                override fun isReleaseChannel(): Boolean {
                    return RuntimeSettings.isReleaseChannel()
                }
            })
        }
    }

    private fun initHttpHeaders() {
        HeaderHolder.updateProvider(object : HeaderHolder.HeadersProvider {
            // Checked on each call: outside the release channel no headers are supplied and no
            // device JSON is built.
            override fun getHeaders(): JSONObject? {
                if (!RuntimeSettings.isReleaseChannel()) return null
                return UserState.buildDeviceJson()
            }
        })

    }

    private fun initHttpConfig() {
        // The built config is passed, together with the application instance, to AppConfig.init.
        val np = HttpConfig.Builder()
            .setEnvironment(1)
            .setBaseUrl(StringDecoder.decode(""))
            .setBackupUrl("")
            .setAppKey(StringDecoder.decode(""))
            .setAppSecret("")
            .build()
        AppConfig.init(instance, np)
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // attachBaseContext runs before onCreate, so the analytics fields are in place before any
        // initializer reads them.
        initAnalyticsConfig()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logInfo(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppConfig.isDebug()) LogUtil.setEnabled(true)
        // Assigned before initOnMainProcess, whose HTTP setup depends on it.
        instance = this
        initOnMainProcess()
    }

}
