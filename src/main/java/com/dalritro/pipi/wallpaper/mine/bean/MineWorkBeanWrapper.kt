package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 用于选中状态
 */
@Keep
data class MineWorkBeanWrapper(val mineWorkBean: MineWorkBean, var delete: Boolean=false)
