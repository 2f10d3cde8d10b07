package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * description： 只确定itemType
 */

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : MultiItemEntity
