/*
 * Mutable discount record whose strings default to empty and whose discountId defaults to zero.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

/**
 * 商品对应的优惠数据
 */
@Keep
class VipRealBean {
    var actualGoodsId: String = ""
    var actualAmount: String = ""
    var discountId = 0
    var discountAmount: String = ""
    var discountDoc: String = ""
}
