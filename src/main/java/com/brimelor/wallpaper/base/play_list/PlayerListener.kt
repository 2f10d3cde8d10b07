/*
 * Calls adapter.startPlayback whenever playback turns on; changes to not playing are ignored.
 */
package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player

/**
 * 播放器开始播放时通知列表隐藏当前封面
 */
class PlayerListener(private val adapter: BasePlayListAdapter<*>) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            adapter.startPlayback()
        }
    }
}
