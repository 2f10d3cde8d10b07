/*
 * Mutable product item for a multi-type list adapter, with its item type set by the constructor's
 * type. It nests a DiscountBean, a list of VipRealBean discounts and a list of PayChannel options.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class VipProductBean(var type: Int = 0) : MultiItemEntity {

    /**
     * Read from type on each access, so assigning type later changes the reported item type.
     */
    override val itemType: Int
        get() = type

    /**
     * 商品ID
     */
    var showGoodsId: String = ""

    /**
     * 赠送天数
     */
    var freeDay: Int = 0
    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var goodsExtDoc: String? = ""
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""

    /** 绑定的优惠信息 */
    var discountAmount: DiscountBean? = null
    var supperGood: Boolean = false
    var discountList: ArrayList<VipRealBean>? = null
    /**
     * Defaults to 1, while the other Int fields default to 0.
     */
    var freeDayType: Int = 1
    var signType: Int = 0
    var isPay4Second: Boolean = false
    var checkStatus: Boolean = false
    var payChannel: ArrayList<PayChannel>? = null
    var commodityAttention: String? = ""
}
