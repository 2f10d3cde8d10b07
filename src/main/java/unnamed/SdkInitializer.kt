package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils

/** SDK 初始化：应用启动时和用户同意隐私协议后各调用一次，只执行一次 */
object SdkInitializer {
    private var initialized = false

    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        Utils.init(context.applicationContext as android.app.Application)
        SdkFacade.requestAppState()
    }
}
