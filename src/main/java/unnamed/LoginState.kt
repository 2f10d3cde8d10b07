/*
 * True only when UserState.loadUserInfo returns non-null user info.
 */
package unnamed

/** 设备登录状态：启动流程的设备登录保存了用户信息即为已登录 */
object LoginState {

    fun isLoggedIn(): Boolean = UserState.loadUserInfo() != null
}
