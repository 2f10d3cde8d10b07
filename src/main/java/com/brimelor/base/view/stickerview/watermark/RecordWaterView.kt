/*
 * Record-style watermark that fills date, name, age, height, weight, location and diary text in
 * the water_record layout from a WaterMarkViewBean. The base constructor inflates the layout and
 * calls findViews, which looks up each TextView and immediately fills it from the constructor
 * bean. bindData later refills the same views from a new bean through setViewData.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

/**
 * 记录水印图
 * */
class RecordWaterView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {

    private lateinit var tvDate: TextView
    private lateinit var tvBabyAge: TextView
    private lateinit var tvBabyHeight: TextView
    private lateinit var tvBabyWeight: TextView
    private lateinit var tvBabyName: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvDiary: TextView

    override fun getLayoutId() = R.layout.water_record

    override fun findViews() {
        tvDate = findViewById(R.id.tvDate)
        tvBabyName = findViewById(R.id.tvBabyName)
        tvBabyAge = findViewById(R.id.tvBabyAge)
        tvBabyHeight = findViewById(R.id.tvBabyHeight)
        tvBabyWeight = findViewById(R.id.tvBabyWeight)
        tvLocation = findViewById(R.id.tvLocation)
        tvDiary = findViewById(R.id.tvDiary)
        // findViews runs from the base class init block, before this class's own property
        // initializers such as recordViewCache, so here it only assigns lateinit views and binds
        // data.
        setViewData(waterMarkViewBean)
    }

    override fun getContentViewId() = R.id.llContent

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

    /**
     * Relies on the helpers' default arguments: date with week, name cut only when age is shown,
     * no prefix on age, combined height and weight text, location without a prefix, and visibility
     * toggled on the TextViews themselves.
     */
    private fun setViewData(contentViewBean: WaterMarkViewBean) {
        dateAndWeek(tvDate, contentViewBean)
        capSummaryLength(tvBabyName, contentViewBean)
        startSignOneStr(tvBabyAge, contentViewBean)
        heightAndWeight(tvBabyHeight, tvBabyWeight, contentViewBean)
        location(tvLocation, contentViewBean)
        setContentTv(tvDiary, contentViewBean)
    }

    //////////////////////////////////////////////////////////////////////////
    //                          View 缓存相关                                //
    //////////////////////////////////////////////////////////////////////////

    private val recordViewCache: MutableMap<Int, View> = LinkedHashMap()

    /**清楚缓存的view*/
    override fun clearViewCache() {
        recordViewCache.clear()
    }

    /**获取子视图, 会从缓存中获取*/
    override fun getCachedView(viewId: Int): View? {
        // This override keeps its own map, so calls made through this class leave the base
        // viewCache untouched. As in the base class, misses are not cached.
        var view = recordViewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId) ?: return null
            recordViewCache[viewId] = view
        }
        return view
    }
}
