/*
 * Holds one category, its ID and name, with its list of matting materials.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongImageMattingListDataItem(
    val cid: String,//ID
    val name: String,//名称
    val materialList: List<YueDongImageMattingMaterial>,//列表
)
