/*
 * Gravity wallpaper entity used as an entry in a multi-type list. The type passed to the
 * constructor is returned as itemType, which lets an adapter pick a layout for each row. It meets
 * the BaseBean contract by exposing id as the string execId and vipFeatures as execVipFeatures,
 * and it reports no author photo. imageGroup and xlist are nullable and stay null until they are
 * assigned.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * @Description 重力壁纸实体
 */
@Keep
class GravityBean(var type: Int = 0) : BaseBean() ,
    MultiItemEntity {

    var id: Int = 0
    var depth: Int = 0
    var downloadCount: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var size: Long = 0
    var wallpaperName: String? = null
    var maskAble: Boolean = false
    var sourceType: Int = 0
    var fm: Boolean = true

    var imageGroup : ArrayList<GravityGroup>? = null
    var xlist : ArrayList<Float>? = null

    var mb: Boolean = false
    /**
     * Anyone can read it, but its setter is private, and this class never assigns it after the 0
     * initializer.
     */
    var vipFeatures = 0
        private set
    /**
     * Computed on every read, so id 42 yields "42", and changing id changes execId.
     */
    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures

    override val itemType: Int
        get() = type
    override fun toString(): String {
        // Lists are printed through their own toString, and null fields print as "null".
        return StringDecoder.decode("") + type + StringDecoder.decode("") + id +
                StringDecoder.decode("") + depth + StringDecoder.decode("") +
                downloadCount + StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage + StringDecoder.decode("") +
                size + StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                maskAble + StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + xlist + StringDecoder.decode("") + fm +
                StringDecoder.decode("") + mb + StringDecoder.decode("") + vipFeatures + ")"
    }

    /**
     * Always null, so callers never get an author photo from a gravity wallpaper.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }
}
