/*
 * Shows the user's works in a three-column grid, loaded a page of 12 at a time through
 * MineWorkPresenter, and lets them select and delete works. The presenter calls back into
 * showWorks, onDeleteResult and onDeleteFinished, and these callbacks drive the paging state in
 * pageIndex and the enabled state of the delete button. The current scene picks which list URL is
 * requested and is copied into the adapter. Tapping the empty view posts a PageSwitchEvent and
 * closes the hosting activity.
 */
package com.dalritro.pipi.wallpaper.mine

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PageSwitchEvent
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UrlConfig

class MineWorkFragment : BaseFragment(), MineWorkView {
    private val adapter = MineWorkAdapter()
    private val presenter by lazy { MineWorkPresenter(this) }
    /**
     * The next page to request, starting at 1; showWorks advances it only after a full page
     * arrives.
     */
    private var pageIndex = 1
    private val pageSize = 12

    /**
     * The setter copies each new scene into the adapter so the fragment and the adapter always
     * hold the same scene.
     */
    var scene: FunctionScene = FunctionScene.UNKNOWN
        set(value) {
            field = value
            adapter.scene = value
        }

    override fun getLayoutId() = R.layout.fragment_mine_work

    override fun initView() {
        rvWork.layoutManager = GridLayoutManager(requireContext(), 3)
        rvWork.adapter = adapter
    }

    override fun initOnce() {
        // Triggers the next page load once the user scrolls within one page's worth of items of
        // the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun initListener() {
        tvEmpty.setOnClickListener {
            // 埋点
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

            // The event carries MainFragment's class name and the current scene before the
            // activity finishes.
            EventBus.getDefault().post(PageSwitchEvent(MainFragment::class.java.name, scene))
            requireActivity().finish()
        }

        // The 500 ms debounce drops repeated taps, so one burst of taps opens at most one
        // confirmation dialog.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            // 埋点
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

            val selectedWorks = adapter.getSelectedWorks()
            // With nothing selected, no dialog opens; only the tracking event is sent.
            if (selectedWorks.isEmpty()) return@applySingleDebouncing

            MineWorkDeleteDialog(
                requireContext(),
                PageTag(StringDecoder.decode("")),
            ) { result ->
                if (result == 0) {
                    // 确认删除
                    tvDelete.isEnabled = false
                    presenter.deleteWorks(selectedWorks)
                }
            }.let {
                PopupBuilder.Builder(requireContext())
                    .asCustom(it)
                    .show()
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.requestWorks(
            if (scene == FunctionScene.IMG_FACE_CHANGE) {
                UrlConfig.Paths.faceChangeWorkListUrl()
            } else {
                UrlConfig.Paths.workListUrl()
            },
            pageIndex,
            pageSize
        )
    }

    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // Page 1 replaces the whole list and updates the empty view, while later pages are
        // appended.
        if (pageIndex == 1) {
            clEmpty.isVisible = list.isEmpty()
            // 刷新
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        // A full page means more may follow. For example, 12 items completes the load and moves
        // pageIndex to 2, but 5 items ends loading and leaves pageIndex unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule
                .loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDeleteResult(errorCode: Int) {
        // The callback can arrive after the view is gone, when the synthetic view references would
        // fail, so it returns early.
        if (this.view == null) return

        // This toast is shown for every error code, before the code-specific handling below.
        ToastUtils.showShort(StringDecoder.decode(""))

        when (errorCode) {
            100 -> {
                // 列表数据加载失败
                // 刷新页无数据后展示空页面
                if (pageIndex == 1) {
                    clEmpty.isVisible = true
                }
            }

            200 -> {
                // 删除操作失败
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    fun isDeleteMode(): Boolean {
        return adapter.deleteMode
    }

    /**
     * Passing true turns delete mode off and hides the delete button, and passing false turns it
     * on and shows it.
     */
    fun setEditMode(isStart: Boolean) {
        if (isStart) {
            adapter.deleteMode = false
            tvDelete.isVisible = false
        } else {
            adapter.deleteMode = true
            tvDelete.isVisible = true
        }
    }

    override fun onDeleteFinished() {
        tvDelete.isEnabled = true
        //删除成功后重新请求第1页数据刷新页面
        pageIndex = 1
        // With pageIndex back at 1, the reply goes through setList and replaces the list rather
        // than appending to it.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadFinished() {
        super.onLoadFinished()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneNames.describeScene(scene)
            )
        )
    }

}
