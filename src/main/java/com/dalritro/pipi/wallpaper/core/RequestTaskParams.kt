/*
 * Bundles four required mutable strings; unlike the other beans here, none has a default.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class RequestTaskParams(
    var activityId:String,
    var materialId:String,
    var innerMaterialId:String,
    var modelCode:String
)
