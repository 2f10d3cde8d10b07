/*
 * Runs the main screen as a ViewPager2 of tab fragments taken from the MainTabBean list that
 * TabBeanProvider builds, joined to a TabLayout by TabLayoutMediator with custom tab views.
 * initData fills the fragment list and registers for EventBus, and initWidget hands that list to
 * the adapter, so the list must be filled first. Selecting a tab switches the page without
 * animation, stores its index in the companion, notifies the fragment and restyles the tab's icon
 * and text; unselecting undoes the styling. EventBus messages jump to the page whose fragment
 * class name matches, and the companion flags expose whether the screen is started or initialized.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.vip.PayManager
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig
import unnamed.EventTracker
import unnamed.LazyFactory
import unnamed.MainTabBean
import unnamed.MediaPickCallback
import unnamed.PageSwitchEvent
import unnamed.ImagePicker
import unnamed.StringDecoder
import unnamed.TabBeanProvider
import unnamed.UserState
import unnamed.setOnClickFilterListener

class MainActivity : BaseActivity() {

    /**
     * Back presses are routed to this helper's popup instead of the default back handling.
     */
    private val popHelper = MainPopHelper(this)

    companion object {

        // Companion state is shared by every instance: true from onStart until onStop.
        var isStarted = false

        // Set true in initData and read through shouldRedirect; nothing in this class sets it back
        // to false.
        var isInitialized = false

        // Written on every tab selection and read in onStart by dispatchCurrentFragment to
        // re-notify the visible page; starts at 0, the first tab.
        private var currentTabIndex = 0

        fun getCurrentTabIndex(): Int = currentTabIndex

        fun setCurrentTabIndex(index: Int) {
            currentTabIndex = index
        }

        fun isFirstTab(): Boolean = getCurrentTabIndex() == 0

        fun shouldRedirect(): Boolean = isInitialized

        // The default provider builds a plain explicit intent; callers can pass their own to add
        // extras or flags.
        fun launch(context: Context, intentProvider: () -> Intent = {
            Intent(
                context,
                MainActivity::class.java
            )
        }) {
            context.startActivity(intentProvider())
        }
    }

    /**
     * Posted to the tab layout's queue so it runs after pending layout work. It finds the first
     * tab whose fragment is a MainFragment and does nothing if there is none; selecting it
     * triggers onTabSelected, which moves the pager before the fragment is asked to refresh.
     */
    fun postSelectMainFragmentTab() {
        tabLayout.post {
            val mainIndex = tabBeanList.indexOfFirst { it.fragment is MainFragment }
            if (mainIndex < 0) return@post
            val tab = tabLayout.getTabAt(mainIndex)
            tab?.select()
            val mainFragment = tabBeanList[mainIndex].fragment as? MainFragment
            mainFragment?.refreshIfNeeded()
        }
    }

    // 注释：记录当前首页底栏选中的名称
    private var currentTabName: String? = null

    override fun initData() {
        isInitialized = true
        collectFragments()
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        super.initListener()
        // When the remote flag is on, this opens the image picker instead; otherwise it hides the
        // hint badge and opens the hair-change screen.
        vChangeHair.setOnClickFilterListener {
            if (UserState.isRemoteFlagOn()) {
                initPictureSelector()
                return@setOnClickFilterListener
            }
            if (imgChangeHairHint.visibility == View.VISIBLE) {
                imgChangeHairHint.visibility = View.GONE
            }
            HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
        }
    }

    override fun initWidget() {
        // Shown when the remote flag is off, or when the channel equals the decoded value.
        llChangeHair.visibility =
            if (!UserState.isRemoteFlagOn() || AppConfig.getChannel() == StringDecoder.decode("")) View.VISIBLE else View.GONE

        viewPager.adapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
        // Swiping is off, so pages change only through tab selection or setCurrentItem. Pages up
        // to 10 positions away stay attached instead of being recreated.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 10
        val mediator =
            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                bindTabView(this, tab, position)
            }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs whose custom view bindTabView has not set yet are skipped, because
                // everything below reads that view and its tag.
                if (tab.customView == null) {
                    return
                }
                viewPager.setCurrentItem(tab.position, false)
                setCurrentTabIndex(tab.position)
                // The tag holds the MainTabBean that bindTabView stored, so the cast relies on
                // every custom view coming from there.
                val item = tab.customView?.tag as MainTabBean
                val fragment = item.fragment
                if (fragment != null) {
                    if (fragment is BaseFragment) {
                        // initExtra runs before onLoadFinished, so the fragment sees its extras
                        // before the visibility callback.
                        fragment.initExtra()
                    }
                    notifyFragmentVisible(fragment)
                }
                currentTabName = tab.customView?.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)?.text.toString()
                if (tab.customView != null) {
                    val imageView =
                        tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                    imageView?.setImageResource(item.selectedIconRes)
                }
                // The selected text colour depends on the remote flag: a decoded colour when it is
                // on, white when it is off.
                val homeTitleColor: Int = if (UserState.isRemoteFlagOn()) {
                    Color.parseColor(StringDecoder.decode(""))
                } else {
                    Color.WHITE
                }
                if (tab.customView != null) {
                    val textView =
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    textView?.setTextColor(homeTitleColor)
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTypeface(
                    Typeface.defaultFromStyle(
                        Typeface.BOLD
                    )
                )

                val fragment2 = item.fragment
                // Only these two fragment types get visibility through onHiddenChanged;
                // onTabUnselected sends the matching true call.
                if (fragment2 is HomeFragment || fragment2 is MineFragment) {
                    fragment2?.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val item = tab.customView?.tag as MainTabBean
                if (tab.customView != null) {
                    val imageView =
                        tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                    imageView?.setImageResource(item.iconRes)
                }
                // The unselected colour is decoded from a string chosen by the remote flag, so
                // both branches must decode to a value Color.parseColor accepts.
                val unselectedTextColor: Int = Color.parseColor(
                    StringDecoder.decode(if (UserState.isRemoteFlagOn()) "" else "")
                )
                if (tab.customView != null) {
                    val textView =
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    textView?.setTextColor(unselectedTextColor)
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTypeface(
                    Typeface.defaultFromStyle(
                        Typeface.NORMAL
                    )
                )

                val fragment2 = item.fragment
                if (fragment2 is HomeFragment || fragment2 is MineFragment) {
                    fragment2?.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Attaching after the listener is registered lets the mediator's first tab selection run
        // the styling above.
        mediator.attach()
        val firstTab = tabLayout.getTabAt(0)
        firstTab?.select()
        // Posted so it runs after the pager is laid out; it may move away from the first tab to
        // the index TabBeanProvider reports.
        viewPager.post { selectCurrentTab() }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onBackPressed() {
        popHelper.showMainPop(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.logInfo(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Matches by fully qualified fragment class name and takes the first match; an unknown name is
     * ignored. The mediator syncs the tab to the new page, which runs onTabSelected, and only a
     * MainFragment receives the extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: PageSwitchEvent) {
        val index = tabBeanList.indexOfFirst {
            it.fragment?.javaClass?.name == message.targetClassName
        }
        if (index >= 0) {
            viewPager.setCurrentItem(index, false)
            val fragment = tabBeanList[index].fragment
            (fragment as? MainFragment)?.handleSwitchExtra(message.extra)
        }
    }

    /**
     * Each time the screen becomes visible, the current fragment is notified again and the
     * tracking event is sent. HomeFragment is also told it is shown when its tab is the selected
     * one.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        dispatchCurrentFragment()
        updateVipBanner()
        val home = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        val item = home?.customView?.tag as? MainTabBean
        if (item?.fragment is HomeFragment) {
            (item.fragment as HomeFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            AppConfig.onActivityFocused(this)
        }
    }

    /**
     * The adapter's pages, in tab order, filled once by collectFragments; tabs with a null
     * fragment add nothing.
     */
    val fragments: MutableList<Fragment> = ArrayList()

    private fun collectFragments() {
        tabBeanList.forEach { item: MainTabBean ->
            item.fragment?.let {
                fragments.add(it)
            }
        }
    }

    /**
     * Built by TabBeanProvider through LazyFactory on first use; the tab views, the listeners and
     * the event handlers all index into it.
     */
    private val tabBeanList: ArrayList<MainTabBean> by LazyFactory.create { TabBeanProvider.createTabs() }

    /**
     * Finishes the activities above this one while keeping it, then posts a PageSwitchEvent for
     * MainFragment, which the handler above turns into a page switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(PageSwitchEvent(MainFragment::class.java.name))
    }

    private fun dispatchCurrentFragment() {
        // The catch keeps an index with no matching entry in tabBeanList from crashing onStart.
        try {
            val fragment = tabBeanList[currentTabIndex].fragment
            if (fragment != null) {
                notifyFragmentVisible(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPictureSelector() {
        // A cancelled pick does nothing; a chosen item is passed as a Parcelable to the ARouter
        // route.
        ImagePicker.pickImage(this, object : MediaPickCallback {
            override fun cancel() {

            }

            override fun onSelected(media: LocalMedia) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withParcelable(StringDecoder.decode(""), media).navigation()
            }
        })
    }

    private fun selectCurrentTab() {
        // If the index has no tab, getTabAt returns null and the current selection stays as it is.
        val index = TabBeanProvider.findCurrentIndex(tabBeanList)
        Tag.logInfo(StringDecoder.decode("") + index)
        val tab = tabLayout.getTabAt(index)
        tab?.select()
    }

    /**
     * Binds position index to its bean, stores the bean as the view's tag for the tab listeners,
     * and gives tab 0 the selected look at the start. The typeface is set only when the remote
     * flag is off; otherwise the layout's default stays.
     */
    private fun bindTabView(context: Context, tab: TabLayout.Tab, index: Int) {
        val item = tabBeanList[index]
        // Inflated with no parent, because the tab takes ownership of the view once it is set as
        // its customView.
        val tabView = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null)
        val imageView = tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
        val textView =
            tabView.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)
        imageView.setImageResource(item.iconRes)
        textView.text = item.name
        tabView.tag = item
        tab.customView = tabView
        var titleColor: Int
        if (UserState.isRemoteFlagOn()) {
            titleColor = if (index == 0) {
                Color.parseColor(StringDecoder.decode(""))
            } else {
                Color.parseColor(StringDecoder.decode(""))
            }
        } else {
            titleColor = if (index == 0) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                Color.WHITE
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                Color.parseColor(StringDecoder.decode(""))
            }
        }
        textView.setTextColor(titleColor)
    }

    /**
     * Only BaseFragment pages receive onLoadFinished; any other fragment is ignored.
     */
    private fun notifyFragmentVisible(fragment: Fragment?) {
        if (fragment is BaseFragment) {
            fragment.onLoadFinished()
        }
    }

    // 上报事件
    private fun updateVipBanner() {
        // Runs on every onStart and sends one tracking event; one parameter is chosen by whether
        // PayManager.isAliInstalled() returns true.
        val aliInstalled = PayManager.isAliInstalled()
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (aliInstalled) "" else ""),
            )
        )
    }
}
