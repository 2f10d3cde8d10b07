/*
 * Loads image matting categories through the view model and shows one list page per category in a
 * view pager with linked tabs. initData starts the fetch, and the observer in initView fills the
 * shared pager adapter and calls setupTabs on every emission. setupTabs gives each tab a custom
 * view whose bold text, colour and indicator follow selection. It also installs its own listener,
 * which switches pages as well.
 */
package com.brabevia.show.main.page

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.quaronia.nature.adapter.NatureFragmentPagerAdapter
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentImageMattingBinding
import com.brabevia.show.main.vm.YueDongImageMattingVM
import unnamed.StringDecoder

class YueDongImageMattingFragment : BaseNatureFragment<YuedongFragmentImageMattingBinding,
        YueDongImageMattingVM>() {
    /**
     * Lazy, so one adapter backed by childFragmentManager is reused across every list emission.
     */
    private val pagerAdapter by lazy {
        NatureFragmentPagerAdapter(childFragmentManager)
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = YuedongFragmentImageMattingBinding.inflate(
        inflater,
        container,
        false
    )

    override fun initData() {
        getViewModel().fetchImageMattingList(requireContext())
    }

    override fun initView() {
        getViewModel().imageMattingList.observe(viewLifecycleOwner) { list ->
            //添加分类页面并绑定标签
            binding.vpListImageMatting.run {
                // Pages are added only while the adapter is empty: if a first list has 3
                // categories and a later one has 5, the pager keeps the original 3 pages.
                if (pagerAdapter.count == 0) list.forEach {
                    pagerAdapter.addFragment(
                        YueDongImageMattingListFragment.newInstance(
                            it.cid,
                            it.name
                        ), it.name
                    )
                }
                setAdapter(pagerAdapter)
                // This must follow setAdapter, because setupWithViewPager rebuilds the tabs from
                // the adapter titles and the custom views have to be applied afterwards.
                setupTabs()
            }
        }
    }

    private fun setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.vpListImageMatting)
        // Removes the page-switching listener that setupWithViewPager added, along with any
        // styling listener from an earlier call, so listeners do not stack; page switching is then
        // done in onTabSelected.
        binding.tabLayout.clearOnTabSelectedListeners()
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.let {
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.yuedong_layout_activity_main_tab_image_matting, null)
                val tvTitle = customView.findViewById<TextView>(R.id.tv_tab_name)
                tvTitle.text = it.text
                // The initial style comes from isSelected because the listener only reacts to
                // later selection changes.
                tvTitle.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                tvTitle.setTextColor(
                    if (it.isSelected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(
                        StringDecoder.decode("")
                    )
                )

                val selectedIndicatorView = customView.findViewById<View>(R.id.view_indicator)
                selectedIndicatorView.visibility = if (it.isSelected) View.VISIBLE else View.GONE

                it.customView = customView
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                binding.vpListImageMatting.currentItem = tab?.position ?: 0
                // 選擇時字體加粗和變色
                tab?.customView?.let {
                    val tvTitle = it.findViewById<TextView>(R.id.tv_tab_name)
                    tvTitle.setTypeface(null, Typeface.BOLD)
                    tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView!!.findViewById<View>(R.id.view_indicator).visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 取消選擇時恢復字體和顏色
                tab?.customView?.let {
                    val tvTitle = it.findViewById<TextView>(R.id.tv_tab_name)
                    tvTitle.setTypeface(null, Typeface.NORMAL)
                    tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView!!.findViewById<View>(R.id.view_indicator).visibility = View.GONE
                }
            }

            // Reselecting keeps the current style and page.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
}
