/*
 * Carries one nullable result URL; @Keep stops code shrinking from removing or renaming the class.
 */
package com.quaronia.nature.model

import androidx.annotation.Keep

@Keep
data class NatureImgResultUrlBean(
    val resultUrl: String?
)
