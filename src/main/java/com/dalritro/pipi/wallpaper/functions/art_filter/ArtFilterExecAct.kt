/*
 * Shows a picked image with a horizontal strip of art filters grouped under category tabs, and
 * swaps the preview to a filter's result when one is chosen. The static start runs MediaPicker
 * first and opens this screen only after a pick, passing the media and a category title as intent
 * extras. A lazily built presenter, attached to this activity as its view, is asked to refresh in
 * initRequest. The showCategories, showFilters and onFilterSelected callbacks then fill the tabs,
 * the list and the preview. Item clicks and the save button go back to the presenter, and
 * onDestroy clears its view.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R

import unnamed.FilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    private val adapter = ArtFilterListAdapter()
    /**
     * Lazy, so the presenter is created and attached on first use, whether that is initRequest, a
     * click, save or onDestroy.
     */
    private val presenter by lazy { ArtFilterPresenter().apply { attachView(this@ArtFilterExecAct) } }
    /**
     * Read once from the launching intent; it is null when the extra is missing.
     */
    private val localMedia by lazy { intent.getParcelableExtra<LocalMedia>(StringDecoder.decode("")) }

    /**
     * Tabs without a custom view are skipped. A selected tab gets one text colour and a visible
     * indicator, and any other tab gets the other colour with the indicator set to GONE.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val custom = tab.customView ?: return
        custom.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(if(selected)StringDecoder.decode("") else StringDecoder.decode("")))
        custom.findViewById<View>(R.id.vTabItem)?.visibility = if (selected) View.VISIBLE else View.GONE
    }
    /**
     * Loads the original picked image. Uri.parse throws on a null path, and the catch absorbs
     * that.
     */
    private fun loadPreview() {
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(findViewById(R.id.imgPreView))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }

    override fun initRequest() {
        super.initRequest()
        presenter.refreshView()
    }

    override fun showFilters(list: List<ArtFilterItem>) {
        // The adapter gets its own ArrayList copy, not the caller's list.
        adapter.setList(ArrayList<ArtFilterItem>().apply { addAll(list) })
    }

    override fun showCategories(list: List<FilterCategory>) {
        val tlCategory = findViewById<TabLayout>(R.id.tlCategory)
        val rvFilter = findViewById<RecyclerView>(R.id.rvFilter)
        // Gives TabLayoutMediator2 one tab per category. For each position, the lambda inflates
        // the tab view, sets its title and returns the category id in an int array.
        TabLayoutMediator2(tlCategory, rvFilter, list.size, null, 0, false) { tab, position ->
            list[position].let {
                tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_art_filter_tab, null, false)
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = it.title
                // Only the first tab starts in the selected style; the tab listener restyles the
                // others as selection changes.
                updateTabStyle(tab, when(position){
                    0 -> true
                    else -> false
                })
                intArrayOf(it.id)
            }
        }.attach()
        // Matches the category extra against the titles, so ["A","B","C"] with "B" gives 1. A
        // missing extra or no match gives -1, which falls back to tab 0.
        val cuPost = list.indexOfFirst { it.title == intent.getStringExtra(StringDecoder.decode("")) }
        // Posted, so the selection runs after this call has finished building the tabs.
        tlCategory.post {
            tlCategory.selectTab(tlCategory.getTabAt(if(cuPost < 0) 0 else cuPost))
        }
    }

    override fun initListener() {
        super.initListener()
        // Clicks do nothing without media; the adapter position is passed as the filter index.
        adapter.setOnItemClickListener { _, _, position ->
            localMedia?.let {
                presenter.selectFilter(this, it, position)
            }
        }
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this)
        }
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<RecyclerView>(R.id.rvFilter).apply {
            layoutManager = LinearLayoutManager(this@ArtFilterExecAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArtFilterExecAct.adapter
        }
        loadPreview()
    }

    override fun onFilterSelected(selection: ArtFilterPresenter.FilterSelection) {
        // A locked selection shows the original image; otherwise the result URL is loaded, or an
        // empty string when there is no result.
        when(selection.locked){
            true -> loadPreview()
            else -> Glide.with(this).load(selection.filter.result?.resultUrl.orEmpty()).into(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = selection.index
        // Rebinds every row so the old and new selection marks both update.
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.act_art_filter

    companion object {
        fun start(context: Context, cuPost: String) {
            // Returns without doing anything for any context that is not an Activity.
            if (context !is Activity) return
            // The screen is launched only from onSelected; cancelling the picker does nothing.
            MediaPicker.selectMedia(context, MediaPicker.SelectParams(fromPage = PageTag(StringDecoder.decode(""))), object : MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    val intent = Intent(context, ArtFilterExecAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), media)
                        putExtra(StringDecoder.decode(""), cuPost)
                    }
                    context.startActivity(intent)
                }

                override fun cancel() {
                }

            })
        }
    }
}
