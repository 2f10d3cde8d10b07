/*
 * Holds one mutable result URL string, empty until a value is assigned.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * des :年龄变换
 */

@Keep
class AgeChangeTaskBean {
    var resultUrl : String = ""
}
