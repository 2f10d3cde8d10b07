/*
 * Holds the home tab list and two flags that default to true. toString renders only the list.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

//首页主界面的显示 是否开启 模式

@Keep
 class MainTabBean {
    var tabList: ArrayList<MainTab>? = null

    var naturalStatus = true
    var controlAppStyle = true //控制app 风格

    override fun toString(): String {
        return StringDecoder.decode("") + tabList + ")"
    }
}
