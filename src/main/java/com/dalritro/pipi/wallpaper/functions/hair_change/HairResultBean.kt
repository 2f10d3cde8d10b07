/*
 * Holds one hair-change result; every field defaults to an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

@Keep
data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = ""
)
