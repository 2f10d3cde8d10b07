package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/**
 * 我的脸：选中状态
 */
@Keep
data class MinePictureBeanWrapper(val media: LocalMedia, var selected: Boolean = false)
