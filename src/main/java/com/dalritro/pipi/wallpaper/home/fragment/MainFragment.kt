/*
 * Holds two ChangeFaceFragment pages in a ViewPager2 with tabs: video face change first, image
 * face change second. handleSwitchExtra jumps to the page of a scene. If the view does not exist
 * yet, the scene is stored and applied at the end of initView.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import androidx.viewpager2.widget.ViewPager2
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.StringDecoder

/**
 * 换脸主页：视频换脸、图片换脸两页
 */
class MainFragment : BaseFragment() {

    private val scenes = listOf(FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE)
    private val titles = listOf(StringDecoder.decode(""), StringDecoder.decode(""))
    /**
     * Built once with this fragment, so a page's index always equals its scene's index in scenes.
     */
    private val pages = scenes.map { ChangeFaceFragment().setScene(it) }
    private var pendingScene: FunctionScene? = null

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initView() {
        super.initView()
        val vpMain = requireView().findViewById<ViewPager2>(R.id.vpMain)
        vpMain.adapter = ViewPagerFragmentAdapter(this).replaceFragments(pages)
        TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tabMain), vpMain) { tab, position ->
            tab.text = titles[position]
        }.attach()
        pendingScene?.let { handleSwitchExtra(it) }
    }

    fun handleSwitchExtra(extra: Any?) {
        // Anything that is not a FunctionScene, and any scene without a page, is ignored.
        val scene = extra as? FunctionScene ?: return
        val index = scenes.indexOf(scene)
        if (index < 0) return
        val vpMain = view?.findViewById<ViewPager2>(R.id.vpMain)
        if (vpMain == null) {
            pendingScene = scene
            return
        }
        pendingScene = null
        vpMain.setCurrentItem(index, false)
    }

    fun refreshIfNeeded() {
        // Finds HomeFragment children of the pages and asks each to reload if it is empty; pages
        // not yet added are filtered out before their child fragment manager is read.
        pages.filter { it.isAdded }
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>()
            .forEach { it.refreshIfNeeded() }
    }
}
