/*
 * Backs a ViewPager2 with an in-memory list of fragments. Each page is the stored instance at its
 * position, and the page count is the list size. The list is filled through two methods that
 * return the adapter itself, so calls can be chained.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * description：ViewPage2 + fragment 的适配器
 */
class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Uses the fragment's child manager and lifecycle, so the pages are nested inside that
     * fragment.
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)
    constructor(fragmentActivity: FragmentActivity) :
            this(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle)

    private val fragments = mutableListOf<Fragment>()

    /**
     * Returns the stored instance itself. A position at or past the list size throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceFragments(list: List<Fragment>): ViewPagerFragmentAdapter {
        // Clearing first makes the list equal to the one passed in; an empty list leaves zero
        // pages.
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }
}
