/*
 * Holds one hair-style entry's level, unlock, VIP and free flags, plus an optional result, and
 * exposes them through the exec properties of BaseBean.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

/**
 * 换发型功能Bean
 */
@Keep
data class HairChangeBean(
    val level: Int,             // 发型级别
    var isUnlock: Boolean = false,           // 是否已解锁
    val vipStatus: Int = 0,  // vip状态
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false
) : BaseBean() {

    override val execVipFeatures: Int
        get() = vipStatus

    override val execId: String
        get() = ""

    /**
     * Only levels 1 to 3 map to a decoded name, and any other level gives an empty string.
     */
    override val extName: String
        get() = when (level) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }

}
