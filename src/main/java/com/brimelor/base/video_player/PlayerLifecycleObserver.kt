/*
 * onResume plays and onPause pauses the player reached through playerOf; onDestroy unregisters the
 * observer from the owner's lifecycle so it receives no further events.
 */
package com.brimelor.base.video_player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brimelor.base.video_player.MyVideoPlayer.Companion.playerOf

/**
 * 跟随页面生命周期暂停、继续播放
 */
class PlayerLifecycleObserver(private val videoPlayer: MyVideoPlayer) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        videoPlayer.playerOf().play()
    }

    override fun onPause(owner: LifecycleOwner) {
        videoPlayer.playerOf().pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
