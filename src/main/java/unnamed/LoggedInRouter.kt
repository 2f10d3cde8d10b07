/*
 * Navigates through ARouter to the page at PATH, passing no extras.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** 已登录时的入口页 */
object LoggedInRouter {

    const val PATH = "/nature/NatureNice1410158YueDongMainPage"

    fun open() {
        ARouter.getInstance().build(PATH).navigation()
    }
}
