/*
 * Immutable value bundling a VipPayOrder with a FunctionInnerBuy.OrderResult, compared and hashed
 * on both.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

import com.yao.guang.base.services.function.FunctionInnerBuy

import unnamed.VipPayOrder

@Keep
data class CheckTask(
    val payTask: VipPayOrder,
    val orderResult: FunctionInnerBuy.OrderResult
)
