/*
 * buildList copies one page into a new list and appends an ad right after the item that triggers
 * it, built by the caller's createAd with the ad kind. itemCount and lastAdAt persist between
 * calls, and both position lambdas are re-read on each call; a value of 0 or less switches that ad
 * kind off.
 */
package com.brimelor.base.helper

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表插入广告位：第 fixed 个素材后一个固定广告，之后每 n 个素材一个广告；跨页累计，刷新时 reset
 */
class ListDataHelper(
    private val fixedAdPos: () -> Int = FixedAdPosLambda,
    private val n21AdPos: () -> Int = N21AdPosLambda
) {
    enum class ListAdType { FIXED_AD, N21_AD, NULL }

    private var itemCount = 0
    private var lastAdAt = 0

    fun reset() {
        itemCount = 0
        lastAdAt = 0
    }

    fun buildList(list: List<MultiItemEntity>, createAd: (ListAdType) -> MultiItemEntity): MutableList<MultiItemEntity> {
        val fixed = fixedAdPos()
        val n = n21AdPos()
        val result = ArrayList<MultiItemEntity>(list.size)
        list.forEach { item ->
            result.add(item)
            itemCount++
            val adType = when {
                fixed > 0 && itemCount == fixed -> ListAdType.FIXED_AD
                // Example with fixed 3 and n 5: ads follow items 3, 8 and 13.
                n > 0 && itemCount > fixed && itemCount - lastAdAt >= n -> ListAdType.N21_AD
                else -> ListAdType.NULL
            }
            if (adType != ListAdType.NULL) {
                lastAdAt = itemCount
                result.add(createAd(adType))
            }
        }
        return result
    }
}
