/*
 * Runs SDK setup once. The initialized flag makes every later call return at once, so calling it
 * at launch and again after consent runs the steps a single time. Setup registers the configs and
 * services, then ends by requesting the app state through SdkFacade.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/** SDK 初始化：应用启动时和用户同意隐私协议后各调用一次，只执行一次 */
object SdkInitializer {
    private var initialized = false

    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        val app = context.applicationContext as Application
        Utils.init(app)
        AdSourceManager.getOrCreate(SdkFacade.getConfig())
        AdConfigManager2.getInstance().initAdConfig()
        AdConfigManager.getInstance().init(app)
        ServiceLocator.register(UserApi::class.java, UserInfoManager(app))
        DeviceIdManager.getInstance().init(app, SdkFacade.getConfig())
        IdProvider.initUserAgent(app)
        PendingInstallStore.getInstance().startCleanup()
        SdkFacade.requestAppState()
    }
}
