/*
 * Shows one ViewPager2 page per material category of a scene, with tab titles and a pop-up
 * category picker. Call setScene before categories load, because the scene chooses the task type
 * requested and is passed to every page. loadCategories asks the loader, which answers through
 * setCategories and onRequestFinished. setCategories rebuilds the pages and pushes them to the
 * pager, the picker and the empty hint. A sticky event can ask for a category by code; the code
 * waits in pendingCategoryCode until a matching category exists, then the pager jumps to it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryView
import unnamed.MaterialLoader
import unnamed.UrlConfig

/**
 * 首页分类列表：每个分类一页 HomeItemFragment
 */
class HomeFragment : BaseFragment(), CategoryView {

    /**
     * This is the scene used when setScene is never called.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    private val categories = ArrayList<CategoryBean>()
    /**
     * Parallel to categories: index i holds the page for categories[i], and the tabs and the
     * picker rely on that.
     */
    private val itemFragments = ArrayList<HomeItemFragment>()
    private var pendingCategoryCode: String? = null

    /**
     * Created on first use, with this fragment as the view that receives results.
     */
    private val loader by lazy { MaterialLoader(this) }

    fun setScene(scene: FunctionScene): HomeFragment {
        this.scene = scene
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initOnce() {
        super.initOnce()
        // Because the subscriber is sticky, a category request posted before registration is still
        // delivered when registration happens.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        val vpHome = requireView().findViewById<ViewPager2>(R.id.vpHome)
        val popHomeCategory = requireView().findViewById<CategoryPopLayout>(R.id.popHomeCategory)
        // The adapter gets itemFragments, which may still be empty here; setCategories later hands
        // it the rebuilt list and notifies it.
        vpHome.adapter = ViewPagerFragmentAdapter(this).replaceFragments(itemFragments)
        vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pages not yet added to a fragment manager are skipped.
                itemFragments.getOrNull(position)?.takeIf { it.isAdded }?.onLoadFinished()
            }
        })
        // Tab titles read categories by position, so categories and itemFragments must keep the
        // same length.
        TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tabHome), vpHome) { tab, position ->
            tab.text = categories[position].categoryName
        }.attach()
        popHomeCategory.withOnSelectListener { vpHome.setCurrentItem(it, false) }
        // Deferred with post, so the picker receives its tabs on a later turn of the UI thread
        // instead of during view setup.
        popHomeCategory.post { popHomeCategory.setTabs(categories) }
        requireView().findViewById<View>(R.id.imgHomeCategory).setOnClickListener {
            popHomeCategory.selectPosition(vpHome.currentItem).show()
        }
        requireView().findViewById<View>(R.id.tvHomeEmpty).setOnClickListener {
            // Tapping the hint hides it and retries; onRequestFinished shows it again if the retry
            // still leaves nothing loaded.
            it.visibility = View.GONE
            loadCategories()
        }
    }

    override fun initListener() {
        super.initListener()
        loadCategories()
    }

    /**
     * Reloads only when nothing is loaded, for example after a failed first request.
     */
    fun refreshIfNeeded() {
        if (categories.isEmpty()) {
            loadCategories()
        }
    }

    private fun loadCategories() {
        loader.loadCategories(
            when (scene) {
                FunctionScene.IMG_FACE_CHANGE -> UrlConfig.TaskType.imgFaceChangeType()
                FunctionScene.PORTRAIT_DRIVER -> UrlConfig.TaskType.portraitDriverType()
                else -> UrlConfig.TaskType.videoFaceChangeType()
            }
        )
    }

    override fun setCategories(list: ArrayList<CategoryBean>) {
        categories.clear()
        categories.addAll(list)
        itemFragments.clear()
        // Only the first page in the video face change scene gets a header, e.g. three categories
        // give header true, false, false.
        categories.forEachIndexed { i, category ->
            itemFragments.add(
                HomeItemFragment()
                    .withScene(scene)
                    .withCategory(category)
                    .withHeader(i == 0 && scene == FunctionScene.VIDEO_FACE_CHANGE)
            )
        }
        // The lists are rebuilt even without a view; initView later gives the filled list to a new
        // adapter.
        val view = view ?: return
        val vpHome = view.findViewById<ViewPager2>(R.id.vpHome)
        (vpHome.adapter as? ViewPagerFragmentAdapter)?.replaceFragments(itemFragments)?.notifyDataSetChanged()
        val popHomeCategory = view.findViewById<CategoryPopLayout>(R.id.popHomeCategory)
        popHomeCategory.post { popHomeCategory.setTabs(categories) }
        view.findViewById<View>(R.id.tvHomeEmpty).visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
        // Applies a category code that arrived before the categories did.
        selectPendingCategory()
    }

    override fun onRequestFinished(status: Int) {
        // Checks only whether anything is loaded, not the status, so pages that are already shown
        // stay after a failed refresh.
        if (categories.isEmpty()) {
            view?.findViewById<View>(R.id.tvHomeEmpty)?.visibility = View.VISIBLE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When shown again, the current page gets onLoadFinished again, as it does when a page
            // is selected.
            val position = view?.findViewById<ViewPager2>(R.id.vpHome)?.currentItem ?: return
            itemFragments.getOrNull(position)?.takeIf { it.isAdded }?.onLoadFinished()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // The latest request replaces any code still pending.
        pendingCategoryCode = message.categoryCode
        selectPendingCategory()
    }

    private fun selectPendingCategory() {
        val code = pendingCategoryCode ?: return
        // E.g. codes [a, b, c] with pending b give index 1; a code not in the list stays pending
        // until a later setCategories contains it.
        val index = categories.indexOfFirst { it.categoryCode == code }
        if (index < 0) return
        pendingCategoryCode = null
        // The sticky event is dropped only after a match, so an unmatched request can still be
        // delivered on a later registration.
        EventBus.getDefault().removeStickyEvent(SelectHomeListCategoryMessage::class.java)
        view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(index, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
