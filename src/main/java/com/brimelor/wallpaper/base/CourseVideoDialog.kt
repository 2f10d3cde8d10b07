package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.gm
import unnamed.rm

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {
    var viewCache15 = mutableMapOf<Int, View>()

    // Looping player for the course video, created on first use
    private val videoPlayerDelegate: Lazy<gm> = lazy {
        gm.u56abu579cu6e06u56abu6e06u56abu6e06u579c(mContext).曓嚫曓嚫曓().apply {
            this.setRepeatMode(1)
            this.嚫垜嚫垜渆渆垜嚫垜(true)
            this.曓嚫嚫嚫垜嚫(rm.垜垜曓曓(type.url))
            this.渆垜嚫曓嚫(1f)
            this.prepare()
        }
    }

    private val videoPlayer: gm by videoPlayerDelegate

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            dismiss()
        }
        (findCachedView(R.id.playerView) as StyledPlayerView).apply {
            useController = true
            resizeMode = RESIZE_MODE_FIT
            player = videoPlayer
        }
    }

    override fun clearViewCache() {
        viewCache15.clear()
    }

    override fun findCachedView(id: Int): View? {
        var cachedView = viewCache15[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache15[id] = cachedView
            }
        }
        return cachedView
    }
}
