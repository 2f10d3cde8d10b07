/*
 * Base class for serializable list items. It holds shared wallpaper figures and labels, a bean
 * type and a list ad slot. It also works out an unlock rule from execVipFeatures, which it takes
 * from ExecInfo.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.ExecInfo

@Keep
abstract class BaseBean : Serializable, ExecInfo {

    var wallpaperType: Int = 0

    var pageNo: Int = -1

    var wallpaperExposure: String? = ""
    var wallpaperIntentionPercent: String? = ""

    var primaryLabel: String? = ""
    var secondaryLabel: String? = ""
    var totalWpShowCntStd: String? = ""
    var totalSetWpInteRate: String? = ""

    var beanType = BeanType.NONE

    /**
     * Starts as NULL until a list helper gives the item an ad type.
     */
    var coverAdType: ListDataHelper.ListAdType = ListDataHelper.ListAdType.NULL

    /**
     * Any code other than 0 or 1, for example 2 or -1, falls to the else branch and yields Free.
     */
    fun unlockType(): UnlockType {
        //execVipFeatures: 1 会员 0 广告 其余免费
        return when (execVipFeatures) {
            0 -> {
                UnlockType.Advertise
            }
            1 -> {
                UnlockType.VIP
            }
            else -> {
                UnlockType.Free
            }
        }
    }

    var effectCode: String? = ""
}
