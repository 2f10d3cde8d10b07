/*
 * Builds watermark stickers in two steps. The suspend getWaterMarkViewData makes a bean for a type
 * on the IO dispatcher. createWaterMarkView then turns that bean into a view with the given
 * Context. The bean's waterMarkType alone picks the view class.
 */
package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NatureWaterMarkStickerProviderFactory {
    const val TYPE_WATER_MARK = "type_water_mark"
    const val TYPE_CUTE_STICKER = "type_cute_sticker"
    suspend fun getWaterMarkViewData(waterMarkType: WaterMarkType): WaterMarkViewBean {
        // Only constructs the bean, yet the switch still means the caller resumes after a hop to
        // the IO dispatcher.
        return withContext(Dispatchers.IO) {
            WaterMarkViewBean(waterMarkType = waterMarkType)
        }
    }

    fun createWaterMarkView(
        context: Context,
        waterMarkViewBean: WaterMarkViewBean
    ): BaseWaterMarkView {
        // Both branches build a RecordWaterView, so every type, BABY_GROWTH_RECORD_TYPE included,
        // yields the same view class.
        val waterMarkView = when (waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            }

            else -> {
                RecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            }
        }
        return waterMarkView
    }
}
