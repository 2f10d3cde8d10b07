/*
 * Registers the app's UserService and DeviceInfoProvider with ServiceLocator, replacing any
 * earlier registrations.
 */
package unnamed

import com.yao.guang.base.beans.UserInfo

/** 向 SDK 注册应用提供的服务 */
object ServiceInitializer {

    fun initialize() {
        ServiceLocator.register(UserService::class.java, UserService { UserInfo(UserState.loadUserInfo()?.userId) })
        ServiceLocator.register(DeviceInfoProvider::class.java, AppDeviceInfoProvider())
    }
}
