/*
 * Shows the user's works in a three-column paged grid and lets them select works and delete them.
 * initRequest asks the presenter for the current page, and the presenter answers through
 * showWorks, which fills or extends the adapter and moves the page counter forward. The Edit
 * button switches the adapter's delete mode. The debounced Delete button opens a confirm dialog,
 * and a confirmed delete goes to the presenter. When the delete finishes, onDeleteFinished resets
 * page to 1 and reloads, so the grid is rebuilt from scratch.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PageSwitchEvent
import unnamed.PopupBuilder
import unnamed.StringDecoder

class MineStyleAct : BaseActivity(), MineWorkView {

    /**
     * Lazy, so the presenter is only built, with this activity as its view, the first time it is
     * used.
     */
    private val presenter by lazy { MineWorkPresenter(this) }
    private val adapter = MineStyleAdapter()
    /**
     * 1-based number of the next page to request. Only showWorks moves it forward, after a full
     * page, and only onDeleteFinished resets it.
     */
    private var page = 1
    /**
     * Sets the request size, the full-page threshold in showWorks and the preload distance in
     * initData.
     */
    private val pageSize = 12
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(StringDecoder.decode(""))
    }
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    /**
     * Example: page 1 returns 12 items, so setList is called, loading is marked complete and page
     * becomes 2. Page 2 then returns 5 items, so addData is called, loadMoreEnd stops further
     * loads and page stays 2.
     */
    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            // The empty layout and the Edit button always have opposite visibility, and both are
            // set only on the first page.
            findViewById<ConstraintLayout>(R.id.clEmpty).visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvEdit).visibility = if (list.isNullOrEmpty())View.GONE else  View.VISIBLE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // A full page means there may be more to load
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Code 100 shows the empty layout, but only while page is 1. Code 200 re-enables the Delete
     * button that the dialog callback disabled and shows a toast. Any other code does nothing.
     */
    override fun onDeleteResult(resultCode: Int) {
        when(resultCode){
            100 -> {
                if(page == 1){
                    findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                }
            }
            200 ->{
                findViewById<TextView>(R.id.tvDelete).isEnabled=true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    override fun onDeleteFinished() {
        findViewById<TextView>(R.id.tvDelete).isEnabled=true
        // Resetting to page 1 makes showWorks call setList, which replaces the old rows instead of
        // appending after them.
        page = 1
        initRequest()
    }

    override fun initRequest() {
        super.initRequest()
        presenter.requestWorks(StringDecoder.decode(""), page, pageSize)
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_style

    override fun initData() {
        super.initData()
        // Load-more starts once the user is within one page's worth of items from the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        trackEvent("", scene = StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            EventBus.getDefault().post(PageSwitchEvent(HomeFragment::class.java.name))
            finish()
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // Each branch changes the adapter mode, the Edit label and the Delete button's
            // visibility together, so they stay in step.
            if (adapter.deleteMode) {
                trackEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text =StringDecoder.decode("")
                adapter.deleteMode = false
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            } else {
                trackEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text =StringDecoder.decode("")
                adapter.deleteMode = true
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            }
        }
        // With a 500 ms debounce, a quick double tap opens only one dialog. An empty selection
        // returns without opening it.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvDelete), 500L) {
            val list = adapter.getSelectedWorks()
            if (list.isNullOrEmpty()) {
                return@applySingleDebouncing
            }
            PopupBuilder.Builder(this)
                .asCustom(MineWorkDeleteDialog(this, PageTag(StringDecoder.decode("")), Callback3 { result ->
                    when (result) {
                        // Only dialog result 0 starts the delete. The button stays disabled until
                        // onDeleteResult sees code 200 or onDeleteFinished runs.
                        0 -> {
                            findViewById<TextView>(R.id.tvDelete).isEnabled=false
                            presenter.deleteWorks(list)
                        }
                    }
                }))
                .show()
        }
        // Uses the current page value, which showWorks already moved forward after the last full
        // page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initRequest()
        }
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvWork).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    /**
     * Sends the event through EventTracker with default values for openId and scene. Callers pass
     * only what differs.
     */
    private fun trackEvent(openFrom: String, openId: String = StringDecoder.decode(""), scene: String = StringDecoder.decode("")) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                openId,
                openFrom,
                scene
            )
        )
    }
}
