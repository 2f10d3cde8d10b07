/*
 * Drives a paged list of effect videos whose rows show a cover image over a zoom-mode player with
 * no controls, and createItemState pairs each holder with its video URL and cache path. Playback
 * is tied to the first completely visible row: startPlayback hides that row's cover and stamps
 * both timestamps, and showAdjacentCovers shows the neighbouring covers again and sends an event.
 * Tapping the set button reports the seconds since stopTime before calling handleClick.
 * reportWatchDuration measures from playStartTime for the last played bean. Every event goes
 * through reportEvent, which adds the category name, the user's gender code and the scene.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.UserState
import unnamed.FunctionSceneNames
import unnamed.loadImage
import unnamed.ItemActionListener
import unnamed.PlayListItem
import unnamed.StringDecoder

class EffectsDetailAdapter(mActivity: AppCompatActivity, scene: FunctionScene) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), ItemActionListener {

    /**
     * Reset by startPlayback and markStopTime, and reportPlayDuration measures from it; 0 means it
     * was never set, and then no report is sent.
     */
    private var stopTime: Long = 0
    /**
     * Set only in startPlayback, so reportWatchDuration counts from the moment the current bean
     * started playing, not from the last stop.
     */
    private var playStartTime: Long = 0
    // 当前播放的对象
    private var currentBean: MaterialBean? = null

    var scene: FunctionScene = scene

    var hostActivity: AppCompatActivity = mActivity

    /**
     * 埋点上报
     */
    private fun reportEvent(
        activityEnter: String,
        objectId: String = StringDecoder.decode(""),
        algExpName: String = StringDecoder.decode(""),
        eventType: String = "",
        nicePayType: String = "",
        objectState: String = "",
        extra: String = ""//备注
    ) {
        // Uses an empty category name when EffectsDetailAct has no detail info or category yet.
        val actName = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                objectId,
                activityEnter,
                algExpName,
                actName,
                eventType,
                UserState.gender.code,
                nicePayType,
                FunctionSceneNames.describeScene(scene),
                objectState,
                extra
            )
        )
    }

    /**
     * 仅在手动按了设置壁纸 才上报
     * 上一次记录的停止时间不为0 且 当前时间大于上一次记录的停止时间
     */
    private fun reportPlayDuration(bean: MaterialBean) {

        // Needs a recorded stop time earlier than now. For example, stopTime 10_000 ms and a tap
        // at 13_500 ms report 3, because integer division drops the remainder.
        val cur = System.currentTimeMillis()
        if (stopTime != 0L && cur > stopTime) {
            val durationSeconds = (cur - stopTime) / 1_000  //秒
            reportEvent(
                activityEnter = StringDecoder.decode(""),
                eventType = bean.unlockType().des,
                nicePayType = bean.videoNo ?: "",
                objectState = durationSeconds.toString(),
                extra = bean.name ?: ""
            )
        }
    }

    private fun onSetClick(bean: MaterialBean, view: View) {
        // The duration is taken before handleClick runs, so any time spent inside that call is not
        // counted.
        reportPlayDuration(bean)
        handleClick(hostActivity, bean, scene)
    }

    override fun createItemState(holder: BaseViewHolder, bean: MaterialBean): PlayListItem {
        return PlayListItem(
            holder,
            bean.videoUrl ?: "",
            SpecialEffectsModuleHelper.getMaterialCachePath(context, bean)
        )
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        // The placeholder colour is set first so that a reused holder does not show the previous
        // row's thumbnail while loadImage is still fetching.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        loadImage(
            holder.itemView.findViewById<ImageView>(R.id.imgCover),
            bean.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888
        )

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        //设置
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            onSetClick(bean, it)
        }

    }

    override fun getCurrentBean(): MaterialBean? {
        return getItemOrNull(getFirstVisiblePosition())
    }

    override fun getFirstVisiblePosition(): Int {
        // Returns NO_POSITION when no RecyclerView is attached.
        // findFirstCompletelyVisibleItemPosition also returns NO_POSITION while no row is fully on
        // screen, as during a swipe.
        val recyclerView = recyclerViewOrNull ?: return RecyclerView.NO_POSITION
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition() // 获取第一个完全可见的位置
        } else {
            0 // 如果不是LinearLayoutManager，默认返回位置0
        }
    }

    override fun startPlayback() {
        val firstVisiblePosition = getFirstVisiblePosition()
        // Only acts on a row whose state is stored in itemStates; hiding its cover lets the player
        // surface beneath it show.
        if (itemStates.containsKey(firstVisiblePosition)) {
            itemStates[firstVisiblePosition]?.let { state ->
                state.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                // 设置当前播放的bean
                getCurrentBean()?.let {
                    stopTime = System.currentTimeMillis() //播放即为停止时间
                    playStartTime = System.currentTimeMillis() // 记录播放开始时间
                    currentBean = it
                }
            }
        }
    }

    override fun markStopTime() {
        stopTime = System.currentTimeMillis()
    }


    override fun showAdjacentCovers() {
        val firstVisiblePosition = getFirstVisiblePosition()
        // 获取左右两侧的item
        val leftPosition = firstVisiblePosition - 1
        val rightPosition = firstVisiblePosition + 1

        // 查找并显示左右的imgCover
        if (itemStates.containsKey(leftPosition)) {
            itemStates[leftPosition]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }
        if (itemStates.containsKey(rightPosition)) {
            itemStates[rightPosition]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }

        getCurrentBean()?.let {
            reportEvent(
                activityEnter = StringDecoder.decode(""),
                algExpName = StringDecoder.decode(""),
                eventType = it.unlockType().des,
                nicePayType = it.videoNo ?: "",
                extra = it.name ?: ""
            )
        }
    }

    /**
     * Returns without reporting until startPlayback has set currentBean. Unlike the set-button
     * report, this event leaves extra empty.
     */
    fun reportWatchDuration() {
        val cur = System.currentTimeMillis()
        val bean = currentBean ?: return
        if (playStartTime != 0L && cur > playStartTime) {
            val durationSeconds = (cur - playStartTime) / 1_000  //秒
            reportEvent(
                activityEnter = StringDecoder.decode(""),
                eventType = bean.unlockType().des,
                nicePayType = bean.videoNo ?: "",
                objectState = durationSeconds.toString()
            )
        }
    }

}
