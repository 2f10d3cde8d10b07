/*
 * Empty serializable marker type that @Keep preserves through shrinking.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementBean : Serializable
