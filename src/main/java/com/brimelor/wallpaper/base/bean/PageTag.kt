/*
 * Serializable page tag: info comes from the only constructor, des defaults to empty and ext to 0.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** description：页面tag */

@Keep
class PageTag : Serializable {
    var info = ""
    var des  = ""
    var ext: Any = 0
    constructor(info : String){
        this.info = info
    }
}
