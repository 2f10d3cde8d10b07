/*
 * Builds the main screen: a ViewPager2 hosting the four pages of YueDongFragmentStateAdapter,
 * linked to the TabLayout tbMain through TabLayoutMediator. The mediator callback gives each tab a
 * custom view with a title and an icon selector, and it colours the first title as selected. After
 * attach, a tab-selection listener handles every later change. It recolours the title and flips
 * the icon's isSelected, which lets the selector drawable show its selected or normal state.
 */
package com.brabevia.show.main

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongActivityMainBinding
import unnamed.StringDecoder

/**
 * APP主页
 */
@Route(path = "/nature/NatureNice1410158YueDongMainPage")
class NatureNice1410158MainActivity : BaseNatureActivity<YuedongActivityMainBinding, ViewModel>() {

    /**
     * Lazy, so the adapter is built on first use in initData, when supportFragmentManager and
     * lifecycle are ready.
     */
    private val fragmentAdapter by lazy { YueDongFragmentStateAdapter(supportFragmentManager, lifecycle) }

    override fun initData(savedInstanceState: Bundle?) {
        val tabLayout = binding.tbMain
        val viewPager2 = binding.vp2Container

        // Swiping is turned off, so the page changes only when a tab is tapped.
        viewPager2.isUserInputEnabled = false
        viewPager2.adapter = fragmentAdapter
        // With four items this is 3, so every page stays attached and keeps its state when the
        // user switches tabs.
        viewPager2.offscreenPageLimit = fragmentAdapter.itemCount - 1

        // The two false flags turn off auto-refresh on adapter changes and smooth scrolling, so a
        // tab tap jumps straight to its page.
        TabLayoutMediator(tabLayout, viewPager2, false, false) { tab, pos ->
            tab.apply {
                text = fragmentAdapter.tabTitle(pos)
                // The custom view replaces the default tab layout, so the title is also written
                // into its own TextView below.
                setCustomView(R.layout.yuedong_main_tab_item)
                customView?.let { view ->
                    val tvTabName = view.findViewById<TextView?>(R.id.tv_tab_name)
                    tvTabName?.apply {
                        text = fragmentAdapter.tabTitle(pos)
                        // The first tab starts out selected
                        setTextColor(Color.parseColor(StringDecoder.decode(if (pos == 0) "" else "")))
                    }
                    // Only position 0 gets the main selector; positions 1, 2 and 3 all fall to the
                    // mine selector.
                    val drawableResId = when (pos) {
                        0 -> R.drawable.yuedong_selector_tab_main
                        1 -> R.drawable.yuedong_selector_tab_mine
                        else -> R.drawable.yuedong_selector_tab_mine
                    }
                    val drawable = AppCompatResources.getDrawable(this@NatureNice1410158MainActivity, drawableResId)
                    view.findViewById<ImageView>(R.id.iv_tab_icon).setImageDrawable(drawable)
                }
            }
        }.attach()

        // Added after attach(), so only selection changes after setup reach selectTab and
        // deselectTab.
        binding.tbMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectTab(tab) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { deselectTab(tab) }
            }

            // Tapping the tab that is already selected changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

    }

    /**
     * Undoes selectTab for the tab that lost selection, using the same two views from the custom
     * layout.
     */
    private fun deselectTab(tab: TabLayout.Tab) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
        }
    }

    /**
     * Setting isSelected on the icon makes its selector drawable switch to the selected state.
     */
    private fun selectTab(tab: TabLayout.Tab) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
        }
    }

}
