/*
 * Serializable business scenes: the common flow or the first-make guide.
 */
package com.brimelor.wallpaper.base.enum_class

import java.io.Serializable

enum class BusinessScene : Serializable {
    COMMON,
    FIRST_MAKE_GUIDE
}
