/*
 * Supplies the fixed set of four pages for the main ViewPager2. It also supplies the matching tab
 * titles that the main activity reads while building each tab.
 */
package com.brabevia.show.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabevia.show.main.page.YueDongImageMattingFragment
import com.brabevia.show.main.page.YueDongMainFragment
import com.brabevia.show.main.page.YueDongMineFragment
import com.brabevia.show.main.page.YueDongWhiteNoiseFragment
import unnamed.StringDecoder

class YueDongFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Positions 0 to 2 map to their own fragments, and any other position gets the mine fragment,
     * which is the fourth page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                YueDongMainFragment()
            }

            1 -> {
                YueDongWhiteNoiseFragment()
            }

            2 -> {
                YueDongImageMattingFragment()
            }

            else -> {
                YueDongMineFragment()
            }
        }
    }

    /**
     * This count fixes the page range at 0 to 3. It must stay in step with the branches of
     * createFragment and tabTitle.
     */
    override fun getItemCount(): Int = 4

    fun tabTitle(position: Int): String = when (position) {
        0 -> StringDecoder.decode("")
        1 -> StringDecoder.decode("")
        2 -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

}
