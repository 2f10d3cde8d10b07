/*
 * Shows a list of mixed video-and-image materials. Each row gets a cover image, a zoom-mode player
 * view with no controller and a debounced set button that passes the material to the activity's
 * presenter. createItemState pairs each row with its video URL and a cache path for the base
 * adapter's itemStates. startPlayback treats the first fully visible row as current and stamps the
 * times. reportCurrentDuration later turns the time since startTime into whole seconds for an
 * event built by reportEvent.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.adapter.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import com.bumptech.glide.Glide
import unnamed.ItemActionListener
import unnamed.PlayListItem
import unnamed.StringDecoder
import unnamed.UserState

class MixVideoImgDetailAdapter(
    mActivity: MixVideoImgDetailAct,
    scene: FunctionScene
) : BaseDetailAdapter(
    mActivity,
    R.layout.item_detail_mix_video_img_list
), ItemActionListener {

    var activity2 = mActivity
    var scene = scene

    private fun reportEvent(
        action: String,
        subject: String = StringDecoder.decode(""),
        channel: String = StringDecoder.decode(""),
        unlockDes: String = "",
        videoNo: String = "",
        duration: String = "",
        materialName: String = ""
    ) {
        // detailInfo is read from EffectsDetailAct at each call; a missing category gives an empty
        // name.
        val info = EffectsDetailAct.detailInfo
        val cateName = info?.category?.categoryName ?: ""
        // buildParams takes its values by position, so reordering these arguments changes which
        // field each value fills.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                subject,
                action,
                channel,
                cateName,
                unlockDes,
                UserState.gender.code,
                videoNo,
                FunctionSceneNames.describeScene(scene),
                duration,
                materialName
            )
        )
    }

    /**
     * Set by startPlayback and read by reportCurrentDuration; zero means playback never started,
     * which suppresses the report.
     */
    private var startTime = 0L


    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)

        Glide.with(activity2)
            .load(bean.mixImgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))

        // Zoom mode fills the view by cropping rather than letterboxing; useController = false
        // hides the on-screen playback controls.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // Debouncing drops quick repeat taps, so one press calls selectMedia once.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            onSetClicked(this, bean, it)
        }
    }

    override fun createItemState(holder: BaseViewHolder, item: MaterialBean): PlayListItem {
        return PlayListItem(
            holder,
            item.mixVideoUrl,
            SpecialEffectsModuleHelper.getMaterialCachePath(activity, item)
        )
    }

    override fun getFirstVisiblePosition(): Int {
        // Gives -1 with no RecyclerView and 0 for a non-linear layout manager;
        // findFirstCompletelyVisibleItemPosition also returns -1 when no row is fully on screen.
        val rv = recyclerView ?: return -1
        var firstVisibleItemPosition = 0
        if (rv.getLayoutManager() is LinearLayoutManager) {
            firstVisibleItemPosition =
                (rv.getLayoutManager() as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }
        return firstVisibleItemPosition
    }

    private var lastTime = 0L
    private var currentBean: MaterialBean? = null
    override fun startPlayback() {
        val firstVisiblePosition = getFirstVisiblePosition()
        // Timing restarts only when that row has a state and maps to an item; otherwise the
        // previous currentBean and times stay.
        if (itemStates.containsKey(firstVisiblePosition) && itemStates[firstVisiblePosition] != null) {
            val currentBean = getCurrentBean()
            if (currentBean != null) {
                lastTime = System.currentTimeMillis()
                startTime = System.currentTimeMillis()
                this.currentBean = currentBean
            }
        }
    }

    override fun showAdjacentCovers() {

    }

    override fun markStopTime() {
        // Only lastTime moves here, so reportCurrentDuration still measures from the last
        // startPlayback.
        lastTime = System.currentTimeMillis()
    }

    private fun reportDuration(bean: MaterialBean) {
        val nowTime = System.currentTimeMillis()
        if (lastTime == 0L || nowTime <= lastTime) {
            return
        }
        val duration = (nowTime - lastTime) / 1000
        reportEvent(
            StringDecoder.decode(""),
            unlockDes = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            duration = duration.toString(),
            materialName = bean.name ?: ""
        )
    }

    override fun getCurrentBean(): MaterialBean? {
        return getItemOrNull(getFirstVisiblePosition())
    }

    private fun onSetClicked(adapter: MixVideoImgDetailAdapter, item: MaterialBean, view: View) {
        // The tapped view is ignored; only the material reaches the presenter.
        adapter.activity2.presenter.selectMedia(item)
    }

    /**
     * Reports how long the current material has been shown, in seconds.
     */
    fun reportCurrentDuration() {
        val bean = currentBean ?: return
        val nowTime = System.currentTimeMillis()
        // Also skips the report when the clock reads at or before startTime. Example: a start at
        // 10000 ms and a call at 12500 ms give 2500 / 1000 = 2 seconds, because integer division
        // truncates.
        if (startTime == 0L || nowTime <= startTime) {
            return
        }
        val duration = (nowTime - startTime) / 1000
        reportEvent(
            StringDecoder.decode(""),
            unlockDes = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            duration = duration.toString()
        )
    }

}
