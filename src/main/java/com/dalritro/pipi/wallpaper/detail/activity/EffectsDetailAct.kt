/*
 * Pages vertically through detailInfo's materials, one snapped item at a time, starting at its
 * position. The FunctionScene extra, defaulting to VIDEO_FACE_CHANGE, picks the adapter:
 * ImgChangeFaceDetailAdapter for IMG_FACE_CHANGE, EffectsDetailAdapter otherwise. Materials arrive
 * through the companion's static detailInfo, not the Intent; scroll and activity callbacks drive
 * the video adapter's play, pause, report and release.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_effects_detail.*
import unnamed.DetailInfo
import unnamed.StringDecoder

/**
 * 特效详情：上下滑动浏览素材，视频素材自动播放，点"设置"去换脸
 */
class EffectsDetailAct : BaseActivity() {

    companion object {
        /**
         * Static hand-off read by initWidget; it outlives the activity, and null there gives an
         * empty list.
         */
        var detailInfo: DetailInfo? = null

        val extraKey = StringDecoder.decode("")

        fun materialIdKey(): String = StringDecoder.decode("")

        fun start(context: Context, detailInfo: DetailInfo, params: Params) {
            // Stored before startActivity so initWidget finds it.
            this.detailInfo = detailInfo
            context.startActivity(Intent(context, EffectsDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), params.scene)
            })
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, EffectsDetailAct::class.java))
        }

        fun startWithIntent(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }
    }

    data class Params(
        var scene: FunctionScene
    ) : Serializable

    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initData() {
        super.initData()
        // as? makes a missing or non-FunctionScene extra fall back to VIDEO_FACE_CHANGE rather
        // than throw.
        scene = intent?.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
            ?: FunctionScene.VIDEO_FACE_CHANGE
    }

    override fun initWidget() {
        super.initWidget()
        val materials = detailInfo?.materials ?: mutableListOf()
        // A null or negative position is clamped to 0, e.g. -1 scrolls to the first item.
        val position = (detailInfo?.position ?: 0).coerceAtLeast(0)
        rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(rvDetail)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            val adapter = ImgChangeFaceDetailAdapter(this)
            imgAdapter = adapter
            rvDetail.adapter = adapter
            adapter.setList(materials)
            rvDetail.scrollToPosition(position)
            adapter.markStopTime()
        } else {
            val adapter = EffectsDetailAdapter(this, scene)
            videoAdapter = adapter
            rvDetail.adapter = adapter
            adapter.setList(materials)
            rvDetail.scrollToPosition(position)
            // Posted to the view's queue so playItem runs after the pending scroll and layout.
            rvDetail.post { adapter.playItem() }
        }
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener { onBackPressed() }
        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only one of the two adapters is non-null, so each branch affects just the active
                // one; IDLE arrives once a snap settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    videoAdapter?.playItem()
                    imgAdapter?.markStopTime()
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    videoAdapter?.showAdjacentCovers()
                }
            }
        })
    }

    /**
     * onStart and onStop pair resume with pause, so playback stops while the activity is hidden.
     */
    override fun onStart() {
        super.onStart()
        videoAdapter?.resume()
    }

    override fun onStop() {
        super.onStop()
        videoAdapter?.pausePlayback()
    }

    override fun onBackPressed() {
        // Reports before super.onBackPressed finishes the activity; the close button routes here
        // too.
        videoAdapter?.reportWatchDuration()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.release3()
    }
}
