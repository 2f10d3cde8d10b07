/*
 * Full-screen popup that plays the course video at type.url with a visible controller and a close
 * button that dismisses it. onCreate looks up both views through findCachedView and attaches the
 * player, which is built and prepared lazily on that first access and starts playing once ready.
 * onDestroy pauses and releases the player.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {
    var viewCache15 = mutableMapOf<Int, View>()

    // Looping player for the course video, created on first use
    private val videoPlayerDelegate: Lazy<ExoPlayer> = lazy {
        ExoPlayer.Builder(mContext).build().apply {
            this.setRepeatMode(1)
            this.playWhenReady = true
            this.setMediaItem(MediaItem.fromUri(type.url))
            this.volume = 1f
            this.prepare()
        }
    }

    private val videoPlayer: ExoPlayer by videoPlayerDelegate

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
            // Fit scales the video to lie entirely inside the view while keeping its aspect ratio.
            resizeMode = RESIZE_MODE_FIT
            player = videoPlayer
        }
    }

    fun clearViewCache() {
        viewCache15.clear()
    }

    fun findCachedView(id: Int): View? {
        var cachedView = viewCache15[id]
        // Only non-null lookups are cached, so a missing id is searched again on each call.
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache15[id] = cachedView
            }
        }
        return cachedView
    }
}
