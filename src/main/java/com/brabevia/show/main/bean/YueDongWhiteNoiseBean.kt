/*
 * Holds one white noise entry: name, Int icon and music file name.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YueDongWhiteNoiseBean(
    val name: String,
    val icon: Int,
    val musicFile: String
) : Serializable
