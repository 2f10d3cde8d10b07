/*
 * ExoPlayer listener that only logs playback errors, as error code name plus message, through
 * Tag.logInfo.
 */
package com.brimelor.base.video_player

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.brimelor.wallpaper.base.constants.Tag

class PlayerListener : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        Tag.logInfo(error.errorCodeName + " " + error.message)
    }
}
