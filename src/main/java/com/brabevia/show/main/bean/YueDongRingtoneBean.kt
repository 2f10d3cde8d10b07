/*
 * Holds one ringtone: listen count, MP3 name and MP3 video URL.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongRingtoneBean(
    val listen_num: Int,
    val mp3_name: String,
    val mp3_video_url: String
)
