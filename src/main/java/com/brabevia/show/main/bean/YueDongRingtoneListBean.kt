/*
 * Wraps a list of ringtones in the single field mp3List.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongRingtoneListBean(
    val mp3List: List<YueDongRingtoneBean>
)
