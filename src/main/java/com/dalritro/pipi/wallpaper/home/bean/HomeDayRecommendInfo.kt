/*
 * Daily recommendation text with its day string and a renew flag, each starting from a non-null
 * default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {

    var recommendDoc : String = ""
    var dayStr : String = ""
    var renew : Boolean = false


}
