/*
 * Builds the main screen's three tabs and picks which one to select.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineFragment

object TabBeanProvider {

    /**
     * Each call creates new fragment instances. List order sets the indices: 0 is the main
     * fragment, 1 a home fragment set to the portrait-driver scene, and 2 the mine fragment.
     */
    fun createTabs(): ArrayList<MainTabBean> = arrayListOf(
        MainTabBean(
            StringDecoder.decode(""),
            R.mipmap.ic_main_tab_face_change,
            R.mipmap.ic_main_tab_face_change_selected,
            MainFragment()
        ),
        MainTabBean(
            StringDecoder.decode(""),
            R.mipmap.ic_main_tab_portrait_driver,
            R.mipmap.ic_main_tab_portrait_driver_selected,
            HomeFragment().setScene(FunctionScene.PORTRAIT_DRIVER)
        ),
        MainTabBean(
            StringDecoder.decode(""),
            R.mipmap.ic_main_tab_mine,
            R.mipmap.ic_main_tab_mine_selected,
            MineFragment()
        )
    )

    /**
     * Uses MainActivity's current index only when it falls inside the list, otherwise 0; for
     * example, 5 with three tabs gives 0.
     */
    fun findCurrentIndex(list: List<MainTabBean>): Int =
        MainActivity.getCurrentTabIndex().takeIf { it in list.indices } ?: 0
}
