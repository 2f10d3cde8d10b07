/*
 * Holds the fields for one effect-run event, with empty-string defaults and an UNKNOWN scene, and
 * classifies the attached bean by its runtime type.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecInfo

class MakeEffectsExtParams : EventHelper() {
    var bean: ExecInfo? = null

    var objectId = ""
    var activityEnter: String = ""
    var eventType = ""
    var algExpName: String = ""
    var objectState: String = ""
    var nicePayType: String = ""

    fun isStyleDesign() = bean is HairChangeBean
    fun isAgeChange() = bean is AgeChangeBean
    fun isVideoChange() = bean is MaterialBean
    /**
     * With a null bean, or any execVipFeatures other than 0 or 1, both adUnlock and vipUnlock
     * return false.
     */
    fun adUnlock() = bean?.execVipFeatures == 0
    fun vipUnlock() = bean?.execVipFeatures == 1

    var scene: FunctionScene = FunctionScene.UNKNOWN
}
