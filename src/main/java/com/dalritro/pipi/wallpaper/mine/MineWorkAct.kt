/*
 * Hosts a two-page screen of MineWorkFragment pages, one per face-change scene, in a ViewPager2
 * linked to a custom tab strip. initData fills the fragment list, and initWidget hands that list
 * to the adapter and builds each tab view through configureTab. initListener wires the close,
 * cover and edit controls and the tab styling. Each handler finds the active page through
 * currentFragment, which reads the tab strip's selected position, so the tabs and the fragment
 * list must stay index-aligned.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.IntentChecker
import unnamed.StringDecoder

class MineWorkAct:BaseActivity(){

    /**
     * Holds the static entry point plus the click and tab handlers; they take the activity as a
     * parameter because the companion has no instance of its own.
     */
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
        /**
         * Logs the close event with the current page's scene, or UNKNOWN when no page resolves,
         * then goes through the activity's overridden onBackPressed, so the return-to-main check
         * still runs.
         */
        private fun onCloseClick(act: MineWorkAct, view: View) {
            val scene = act.currentFragment()?.scene ?: FunctionScene.UNKNOWN
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    FunctionSceneNames.describeScene(scene)
                )
            )
            act.onBackPressed()
        }

        private fun showCoverToast(view: View) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }

        /**
         * Does nothing when no page resolves. Each branch logs its own event, then sets the cover,
         * swipe lock, button label and the fragment's mode together. The cover's only click action
         * is a toast, and paging is locked while the cover shows, so the user stays on the page
         * whose mode was switched.
         */
        private fun toggleEditMode(act: MineWorkAct, view: View) {
            val fragment = act.currentFragment() ?: return
            val scene = fragment.scene
            if (fragment.isDeleteMode()) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        FunctionSceneNames.describeScene(scene)
                    )
                )
                act.findViewById<View>(R.id.vCover).visibility = View.GONE
                act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(true)
            } else {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        FunctionSceneNames.describeScene(scene)
                    )
                )
                act.findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(false)
            }
        }

        /**
         * Positions past the title list return early and keep the default tab view. Position 0
         * gets the selected style up front (white text, indicator shown) and the rest get the
         * unselected style, the same pair the tab listener toggles later. The position is kept in
         * the view's tag.
         */
        private fun configureTab(act: MineWorkAct, tab: TabLayout.Tab, position: Int) {
            if (position >= act.tabs.size) return
            val view = LayoutInflater.from(act).inflate(R.layout.tab_item_mine_work, null)
            view?.let {
                val title = act.tabs[position]
                it.rootView.findViewById<TextView>(R.id.tvTabItem).text = title
                it.tag = position
                if (position == 0) {
                    it.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(act, R.color.white))
                    it.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                } else {
                    it.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                    it.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                }
            }
            tab.customView = view
        }

    }


    /**
     * Tab titles are matched by index to fragments, and configureTab reads them by position.
     */
    private val tabs by lazy {
        listOf(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Page order fixes tab order: index 0 is the video scene and index 1 is the image scene.
     */
    private var fragments=mutableListOf<Fragment>()


    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }


    override fun initData() {
        super.initData()
        fragments.add(MineWorkFragment().apply { scene = FunctionScene.VIDEO_FACE_CHANGE })
        fragments.add(MineWorkFragment().apply { scene = FunctionScene.IMG_FACE_CHANGE })
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }
        findViewById<View>(R.id.vCover).setOnClickListener { view ->
            showCoverToast(view)
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { view ->
            toggleEditMode(this, view)
        }

        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Restyles the newly selected tab and notifies its fragment through onLoadFinished, as
            // onStart does for the page that is visible when the activity starts.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                currentFragment()?.onLoadFinished()
            }

            // Tabs without a custom view, such as any past the title list, are left unchanged.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

    }

    override fun initWidget() {
        super.initWidget()
        // The list is passed as it stands, so it must hold both pages before this runs.
        adapter.replaceFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter=adapter
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate
        // them.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit=2
        // attach() makes the mediator create one tab per adapter page and run configureTab for
        // each.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            configureTab(this@MineWorkAct, tab, position)
        }.attach()
    }

    override fun onStart() {
        super.onStart()
        currentFragment()?.onLoadFinished()
    }

    /**
     * Finishes the usual back handling first, then opens MainActivity when IntentChecker accepts
     * the launching intent.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = intent
        if(IntentChecker.checkIntent(intent)){
            MainActivity.launch(this)
        }
    }

    /**
     * Public so code outside this activity can reveal the edit button; nothing in this activity
     * hides it again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility=View.VISIBLE
    }

    // Fragment of the selected tab, or null if none matches
    private fun currentFragment():MineWorkFragment?{
        // selectedTabPosition is -1 when no tab is selected; fragments[-1] then throws, and the
        // catch returns null. A position of 2 or more, with two pages, returns null before
        // indexing.
        return try {
            val position = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if(position>=fragments.size)return null
            return fragments[position] as? MineWorkFragment
        } catch (e: Exception) {
            null
        }
    }

}
