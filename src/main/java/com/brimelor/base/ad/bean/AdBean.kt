/*
 * Ad config bean kept by @Keep; adOpenState is null until set.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep

@Keep
class AdBean {
    var adOpenState: Int? = null
}
