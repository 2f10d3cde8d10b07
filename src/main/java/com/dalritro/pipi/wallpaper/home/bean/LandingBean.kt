/*
 * Landing-page entity for a multi-type list: the type passed to the constructor becomes itemType.
 * It meets BaseBean's contract by exposing id as the string execId and vipFeatures as
 * execVipFeatures, and it always reports no author photo. elementGroup starts as an empty list
 * rather than null, so callers can iterate over it without a null check.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * @Description 首页登陆页的实体
 *
 */
@Keep
class LandingBean(
    var type: Int = 0
) : BaseBean(), MultiItemEntity {
    var auhor: String? = null
    var downloadCount = 0
    var elementGroup: ArrayList<LandingElementGroupBean> = arrayListOf()
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size = 0
    var vipFeatures = 0
    var wallpaperName: String? = null
    var userMake : Boolean= false
    /**
     * The setter is private and this class never assigns make, so it stays false unless it is
     * changed from inside the class.
     */
    var make : Boolean = false
        private set

    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures

    override val itemType: Int
        get() = type

    override fun toString(): String {
        // elementGroup prints through the list's own toString, and null strings appear as "null".
        return StringDecoder.decode("") + type + StringDecoder.decode("") + auhor +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + elementGroup + StringDecoder.decode("") + id +
                StringDecoder.decode("") + likeCount + StringDecoder.decode("") +
                previewImage + StringDecoder.decode("") + sourceImage +
                StringDecoder.decode("") + size + StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + userMake + StringDecoder.decode("") + make + ")"
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }
}
