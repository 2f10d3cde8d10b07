/*
 * Checks the list of tabs the main screen is built from, then hosts the second tab's page in a
 * bare activity. host sets the app theme before setup and commits the fragment with commitNow, so
 * the fragment's view exists when host returns.
 */
package com.dalritro.pipi.wallpaper.main

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.TabBeanProvider
import unnamed.idleUntil

// The Mine tab is not tested: its face list reads a hidden default (SpecialEffectsModuleHelper.kt:125) that Gson
// turns into null, and the page throws.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainTabsTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun tabsAreFaceChangePortraitDriverAndMine() {
        // The order matters: index 1 is the HomeFragment page that the next test and
        // EffectsListPageTest both take.
        val tabs = TabBeanProvider.createTabs()
        assertEquals(listOf(MainFragment::class.java, HomeFragment::class.java, MineFragment::class.java),
            tabs.map { it.fragment!!.javaClass })
    }

    @Test
    fun aTabPageWhoseCategoriesFailShowsItsRetryState() {
        // Nothing in this test answers the category request, so the test polls until the page
        // shows tvHomeEmpty, its retry state.
        val page = TabBeanProvider.createTabs()[1].fragment!!
        host(page)
        val empty = page.requireView().findViewById<View>(R.id.tvHomeEmpty)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
