/*
 * Holds a wallpaper topic tag, its follow state and its wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var concernCount: String=""
    var tagName :String=""
    var alreadyConcern: Boolean = false
    var id:Int  = 0
    var tagDes:String =""
    var bgImgUrl:String = ""
    /**
     * Null by default, so callers must handle a missing list.
     */
    var wallpaperList: ArrayList<WallPaperBean>?=null

}
