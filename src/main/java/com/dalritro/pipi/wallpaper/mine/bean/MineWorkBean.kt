/*
 * Describes one of the user's works and exposes it as ExecInfo for execution.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

import unnamed.ExecInfo

/**
 * 我的作品
 */
@Keep
class MineWorkBean(
    val id: Int?=0,
    val materialId: String?="",
    val modelCode: String?="",
    val thumbUrl: String?="",
    val worksUrl: String?=""
):ExecInfo{
    /**
     * A null materialId yields an empty id.
     */
    override val execId: String
        get() = materialId?:""

    /**
     * No VIP features are reported for any work.
     */
    override val execVipFeatures: Int
        get() = 0
}
