/*
 * Holds one wallpaper entry for a multi-type list and supplies the values its base types ask for.
 * The constructor's type becomes itemType, so one list can show rows of different kinds. execId,
 * execVipFeatures and getExecAuthorPhoto pass on id, vipFeatures and author. The first two entries
 * of imageGroup give the cover and background addresses, and toString joins the main fields into
 * one debug string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * Keeps the class and its members from being removed or renamed when the code is shrunk, so their
 * names stay the same at runtime.
 */
@Keep
class WallPaperBean(var type: Int = 0): BaseBean(),MultiItemEntity{

    /**壁纸id*/
    var id:Int = 0

    /**
     * Null until set, unlike the string fields below, which start out empty.
     */
    var userMakeWallpaperId: String? = null

    /**视频背景地址*/
    var videoUrl:String? = ""
    /**下载地址*/
    var downloadUrl:String? = ""
    /**播放开始时间*/
    var startPlayTime: Long = 0
    /**收藏数*/
    var collectNum:Int= 0
    /**收藏数展示文本*/
    var collectNumStr:String = ""
    /**创建者*/
    var designer:String = ""
    /**喜欢数*/
    var likeNum:Int = 0
    /**喜欢数展示文本*/
    var likeNumStr:String = ""
    /**标签*/
    var tags:String? = ""
    /**下载数*/
    var downloadNum:Int = 0
    /**缩略图地址*/
    var wallpaperImg:String = ""
    /**是否点赞*/
    var likeStatus:Boolean = false
    /**壁纸名称*/
    var wallpaperName:String = ""
    /**分类id*/
    var categoryId:Int = 0
    /**是否收藏*/
    var collectStatus:Boolean = false
    /**大图集合*/
    var imageGroup:ArrayList<BigImageBean>? = ArrayList()
    /**视频大小*/
    var videoSize:String = ""
    /**占位图*/
    var reSizeImg:String = ""
    var videoImg:String? = ""
    /**vip限制*/
    var vipFeatures:Int = 0
    /**作者*/
    var author: AuthorBean? = null
    /**是否是动态壁纸*/
    var make:Boolean = false
    /**是否是用户制作壁纸*/
    var userMakeWallpaper:Boolean = false
    /**
     * Null when no local path has been set.
     */
    var localPathBean:LocalPathBean? = null
    var isClick:Boolean = false
    var imgUrls:ArrayList<String>? = ArrayList()
    var tagDes:String? = ""
    var tagName:String? = ""
    var tagDayStr:String? = ""
    var rowDoc:String? = ""
    var week:String? = ""
    /**
     * Non-null, unlike imgUrls, so callers can iterate it without a null check.
     */
    var wds:ArrayList<KeyWordsBean> = ArrayList()

    var previewImage: String? = ""
    var isSelect: Boolean = false
    /**
     * Like isClick and isSelect, a plain flag that starts false and is changed only from outside
     * this class.
     */
    var isOccupy = false

    /**
     * 获取封面地址
     */
    fun getCoverUrl(): String{
        // The cover is the first imageGroup entry; a null or empty list, or a null imgUrl, gives
        // an empty string.
        return if (!imageGroup.isNullOrEmpty() && imageGroup?.size?:0 >= 1){
            imageGroup!![0]?.imgUrl?:""
        }else{
            ""
        }
    }

    /**
     * 获取背景地址
     */
    fun getBgUrl(): String{
        // The background is the second entry, so a list with one image gives a cover but an empty
        // background.
        return if (!imageGroup.isNullOrEmpty() && imageGroup?.size?:0 >= 2){
            imageGroup!![1]?.imgUrl?:""
        }else{
            ""
        }
    }

    /**
     * Gives the numeric id as text, so id 42 becomes "42".
     */
    override val execId: String
        get() = id.toString()

    /**
     * Returns the type passed to the constructor, which is 0 by default; a multi-item adapter
     * reads it to pick the row layout.
     */
    override val itemType: Int
        get() = type

    /**
     * Passes on vipFeatures unchanged, 0 unless set.
     */
    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * Returns the author object as is, which may be null.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return this.author
    }

    /**
     * Puts a decoded separator before each field value, and ends the string with ")".
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$type" +
                "${StringDecoder.decode("")}$pageNo" +
                "${StringDecoder.decode("")}$videoUrl" +
                "${StringDecoder.decode("")}$downloadUrl" +
                "${StringDecoder.decode("")}$collectNum" +
                "${StringDecoder.decode("")}$collectNumStr" +
                "${StringDecoder.decode("")}$designer" +
                "${StringDecoder.decode("")}$likeNum" +
                "${StringDecoder.decode("")}$likeNumStr" +
                "${StringDecoder.decode("")}$tags" +
                "${StringDecoder.decode("")}$downloadNum" +
                "${StringDecoder.decode("")}$wallpaperImg" +
                "${StringDecoder.decode("")}$likeStatus" +
                "${StringDecoder.decode("")}$id" +
                "${StringDecoder.decode("")}$wallpaperName" +
                "${StringDecoder.decode("")}$categoryId" +
                "${StringDecoder.decode("")}$collectStatus" +
                "${StringDecoder.decode("")}$imageGroup" +
                "${StringDecoder.decode("")}$videoSize" +
                "${StringDecoder.decode("")}$reSizeImg" +
                "${StringDecoder.decode("")}$vipFeatures" +
                "${StringDecoder.decode("")}$author" +
                "${StringDecoder.decode("")}$wallpaperExposure" +
                "${StringDecoder.decode("")}$wallpaperIntentionPercent" +
                "${StringDecoder.decode("")}$imgUrls" +
                "${StringDecoder.decode("")}$tagDes" +
                "${StringDecoder.decode("")}$tagName" +
                "${StringDecoder.decode("")}$tagDayStr" +
                "${StringDecoder.decode("")}$rowDoc" +
                "${StringDecoder.decode("")}$week" +
                "${StringDecoder.decode("")}$itemType)"
    }
}
