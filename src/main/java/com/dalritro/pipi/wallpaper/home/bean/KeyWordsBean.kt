/*
 * Serializable keyword entry made of an int id and its non-null word wd.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description 关键字实体
 *
 */
@Keep
class KeyWordsBean : Serializable {
    var id: Int = 0
    var wd: String = ""
}
