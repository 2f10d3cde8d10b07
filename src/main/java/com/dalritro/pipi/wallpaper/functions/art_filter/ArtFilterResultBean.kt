package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

/**
 * @Description: 艺术滤镜结果
 */

@Keep
data class ArtFilterResultBean(
    val resultUrl: String = ""
)
