/*
 * Data class holding a single url string, kept by @Keep.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep

@Keep
data class CourseType(val url: String)
