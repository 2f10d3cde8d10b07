/*
 * Serializable group of landing elements with a code, a name, a cover imgUrl and a declared total.
 * elements starts as an empty list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description 首页登陆页元素组实体
 *
 */
@Keep
class LandingElementGroupBean : Serializable {
    var groupCode: String? = null
    var groupName: String? = null
    /**
     * elementTotal is stored on its own and is not derived from elements.size, so the two values
     * can differ.
     */
    var elementTotal: Int = 0
    var imgUrl: String? = null
    var elements: ArrayList<LandingElementBean> = arrayListOf()
}
