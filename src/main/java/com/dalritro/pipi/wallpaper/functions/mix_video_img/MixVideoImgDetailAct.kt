/*
 * Shows the presenter's materials as a vertical, one-item-per-page list and plays the item that is
 * in view. The presenter restores the materials and position, and refreshList loads them into the
 * adapter, scrolls to the saved position and starts playback after a short delay. When a scroll
 * settles, the first fully visible item becomes the presenter's position and is played. Lifecycle
 * callbacks forward to the adapter to resume, pause, report duration and release.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgPresenter
import kotlinx.android.synthetic.main.act_mix_video_img_detail_layout.*
import unnamed.StringDecoder

class MixVideoImgDetailAct : BaseActivity() {

    /**
     * Created lazily on first use; it holds the material list and current position that this
     * screen and the adapter read.
     */
    val presenter by lazy { MixVideoImgPresenter(this) }
    private var scene = FunctionScene.UNKNOWN
    private lateinit var adapter: MixVideoImgDetailAdapter

    override fun getLayoutId(): Int = R.layout.act_mix_video_img_detail_layout

    override fun initRequest() {
        super.initRequest()
        presenter.restoreFromDetail()
    }

    override fun initData() {
        super.initData()
        // Falls back to UNKNOWN when the extra is missing or not a FunctionScene; the adapter gets
        // whatever value scene holds when initWidget runs.
        scene =
            intent?.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
                ?: FunctionScene.UNKNOWN
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener { onBackPressed() }
        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacting only on idle reads the position once the snap helper has settled on a
                // page, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentPosition()
                }
            }
        })
        lottieAnim.setOnClickListener {
            lottieAnim.visibility = View.GONE
        }
    }

    override fun initWidget() {
        super.initWidget()
        adapter = MixVideoImgDetailAdapter(this, scene)
        rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDetail.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(rvDetail)
        // The guide animation is shown only once, then hidden after a delay
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode(""))) {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
            lottieAnim.visibility = View.VISIBLE
            lottieAnim.postDelayed({ lottieAnim?.visibility = View.GONE }, 5 * 1000L)
        }
    }

    fun refreshList() {
        adapter.setList(presenter.materials)
        rvDetail.scrollToPosition(presenter.position)
        // The 300 ms delay lets the list lay out after the scroll before playback starts.
        rvDetail.postDelayed({
            adapter.playItem()
        }, 300L)
    }

    private fun updateCurrentPosition() {
        val lm = rvDetail.layoutManager as LinearLayoutManager
        val newPosition = lm.findFirstCompletelyVisibleItemPosition()
        // -1 means no item is fully visible, so the old position is kept.
        if (newPosition == -1) {
            return
        }
        // Settling back on the same page does not restart playback.
        if (presenter.position == newPosition) {
            return
        }
        presenter.position = newPosition
        Tag.logInfo(StringDecoder.decode("") + newPosition)
        adapter.playItem()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        adapter.reportCurrentDuration()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release3()
    }

    override fun onStart() {
        super.onStart()
        adapter.resume()
    }

    override fun onStop() {
        super.onStop()
        adapter.pausePlayback()
    }
}
