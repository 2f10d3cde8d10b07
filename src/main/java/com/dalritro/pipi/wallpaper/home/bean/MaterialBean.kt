/*
 * Holds one video material entry for a multi-type list adapter and exposes its fields through the
 * BaseBean overrides. The composite image URL is taken from the first layout entry of type 2, and
 * the composite video URL from the first of type 1. Each falls back to an empty string when no
 * entry matches.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class MaterialBean (

    val gender:Int = -1,
    //活动 ID（为空表示无活动）
    val activityId: String? = "",

    //视频资源的唯一 ID
    val materialId: String? = "",

    //视频名称
    val name : String? = "",

    //截图
    val thumbUrl:String? = "",

    val videoNo:String? = "",

    //视频文件路径
    val videoUrl:String? = "",

    //会员权益
    val vipStatus: Int = 0,

    //视频是否被单击
    var isClick:Boolean = false,

    val layoutInfos:List<ImgStickerLayout> = listOf()


) :BaseBean(),MultiItemEntity{

    /**
     * Every instance reports type 0, so a multi-type adapter gives all of them the same layout.
     */
    override val itemType: Int
        get() = 0

    /**
     * Built from videoNo rather than materialId, and an empty string when videoNo is null.
     */
    override val execId: String
        get() = videoNo?:""

    override val extName: String
        get() = name?:""

    override val execVipFeatures: Int
        get() = vipStatus

    //合成图片类type = 2
    val mixImgUrl :String get() =  if (layoutInfos.isNotEmpty() )( layoutInfos.firstOrNull { it.type == 2 }?.url ?: "") else ""
    //合成视频类type = 1
    val mixVideoUrl : String get() = if (layoutInfos.isNotEmpty())( layoutInfos.firstOrNull {it.type == 1 }?.url ?: "" ) else ""
}
