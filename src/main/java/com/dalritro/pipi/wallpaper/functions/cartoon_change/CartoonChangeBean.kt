/*
 * Describes one cartoon-style entry for a multi-type list; itemType picks the row kind, and the
 * entry counts as unlocked once a result is attached.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @Description: 人像转卡通
 */

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null,
) : BaseBean(), MultiItemEntity {
    /**
     * With the default itemType of 1 this is false.
     */
    val isDefault get() = itemType == 0
    val isUnlock get() = result != null

    override val execId: String
        get() = ""
    override val execVipFeatures: Int
        get() = 2
}
