/*
 * Describes one matting material: its name, cover image, view count and its extra JSON, UI JSON
 * and video URLs.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongImageMattingMaterial(
    val coverUrl: String,//图片地址
    val extraJsonUrl: String,
    val name: String,//名称
    val uiJsonUrl: String,
    val videoUrl: String,
    val visitCount: String,//在线浏览量
)
