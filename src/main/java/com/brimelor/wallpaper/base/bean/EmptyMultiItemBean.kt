package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.MultiItem

/**
 * description： 只确定itemType
 */

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : MultiItem
