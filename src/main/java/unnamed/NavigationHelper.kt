/*
 * Posts a PageSwitchEvent naming MainFragment on the default EventBus, so any subscriber can
 * switch pages.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import org.greenrobot.eventbus.EventBus

/** 推送点击后回到首页的分类 tab */
object NavigationHelper {

    fun openCategory() {
        EventBus.getDefault().post(PageSwitchEvent(MainFragment::class.java.name))
    }
}
