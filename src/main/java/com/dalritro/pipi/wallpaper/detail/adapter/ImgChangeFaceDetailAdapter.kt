/*
 * Binds face-change material items in a quick adapter. Each row shows the item's thumbnail and a
 * debounced set button; a tap first reports how long the user stayed, then hands the item to
 * handleClick under the image face-change scene. markStopTime stores a timestamp that
 * reportStayDuration later measures against, so no stay duration is reported until markStopTime
 * has run at least once. getCurrentBean resolves the item at the first fully visible position of
 * the attached RecyclerView. Every event also carries the category from
 * EffectsDetailAct.detailInfo and the user's gender code.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.loadImage
import unnamed.ItemActionListener
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 图片变脸
 */
class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(
    R.layout.item_detail_face_change_video,
), ItemActionListener {

    var activity: AppCompatActivity = mActivity
    /**
     * Milliseconds recorded by markStopTime; 0 means never marked, which suppresses stay
     * reporting.
     */
    private var lastExposureTime: Long = 0

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // 封面图
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        loadImage(
            holder.itemView.findViewById(R.id.imgCover),
            item.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888,
        )

        // 点击
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // Reporting runs before handleClick so the stay time is measured up to the tap itself.
            reportStayDuration(item)
            handleClick(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun getCurrentBean(): MaterialBean? {
        // A position of NO_POSITION (-1), returned when no RecyclerView is attached or no item is
        // fully visible, yields null from getItemOrNull.
        return getItemOrNull(findFirstVisiblePosition())
    }

    override fun markStopTime() {
        lastExposureTime = System.currentTimeMillis()
    }

    private fun findFirstVisiblePosition(): Int {
        val targetRecyclerView = recyclerViewOrNull ?: return RecyclerView.NO_POSITION

        // Stays 0 when the layout manager is not a LinearLayoutManager, so the first item is
        // treated as current.
        var curFirstPosition = 0
        if (targetRecyclerView.layoutManager is LinearLayoutManager) {
            curFirstPosition =
                (targetRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }
        return curFirstPosition
    }

    private fun reportStayDuration(item: MaterialBean) {
        val curTime = System.currentTimeMillis()
        val lastTime = lastExposureTime
        // Needs a prior mark and a later clock. For example, marked at 10_000 ms and tapped at
        // 13_500 ms gives 3_500 / 1000 = 3 seconds, because integer division truncates.
        if (lastTime != 0L && curTime > lastTime) {
            val stayTime = (curTime - lastTime) / 1000
            reportFaceChangeEvent(
                StringDecoder.decode(""),
                operatType = item.unlockType().des,
                caseId = item.videoNo ?: "",
                stayDuration = stayTime.toString(),
                position = item.name ?: "",
            )
        }
    }

    private fun reportFaceChangeEvent(
        eventName: String,
        enterId: String = StringDecoder.decode(""),
        objectId: String = StringDecoder.decode(""),
        operatType: String = "",
        caseId: String = "",
        stayDuration: String = "",
        position: String = "",
    ) {
        // Falls back to an empty category when no detail info or category name is set.
        val category = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""), enterId,
                eventName, objectId, category,
                operatType, UserState.gender.code,
                caseId, FunctionSceneNames.describeScene(FunctionScene.IMG_FACE_CHANGE),
                stayDuration, position,
            ),
        )
    }
}
