package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkType
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean
import com.quaronia.nature.imagematting.stickerview.watermark.NatureBaseWaterMarkView
import com.quaronia.nature.imagematting.stickerview.watermark.NatureRecordWaterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NatureWaterMarkStickerProviderFactory {
    const val TYPE_WATER_MARK = "type_water_mark"
    const val TYPE_CUTE_STICKER = "type_cute_sticker"
    suspend fun getWaterMarkViewData(waterMarkType: NatureWaterMarkType): NatureWaterMarkViewBean {
        return withContext(Dispatchers.IO) {
            NatureWaterMarkViewBean(type = waterMarkType)
        }
    }

    fun createWaterMarkView(
        context: Context,
        waterMarkViewBean: NatureWaterMarkViewBean
    ): NatureBaseWaterMarkView {
        val waterMarkView = when (waterMarkViewBean.type) {
            NatureWaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                NatureRecordWaterView(context, viewBean = waterMarkViewBean)
            }

            else -> {
                NatureRecordWaterView(context, viewBean = waterMarkViewBean)
            }
        }
        return waterMarkView
    }
}
