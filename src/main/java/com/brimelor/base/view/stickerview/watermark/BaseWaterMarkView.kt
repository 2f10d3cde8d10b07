/*
 * Base FrameLayout for watermark overlays. During construction it inflates a subclass layout into
 * itself, and it provides helpers that fill TextViews from a WaterMarkViewBean. The init block
 * calls initView, which inflates the layout, lets the subclass bind its views in findViews, and
 * then looks up viewContent by getContentViewId. Each shared helper takes a target view and the
 * bean, and either sets text or toggles visibility according to the bean's per-field switch flags.
 * A separate id-keyed map caches child lookups for getCachedView.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

/**
 * 水印基类
 * */
abstract class BaseWaterMarkView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    /**获取内容试图*/
    lateinit var viewContent: View

    /**子内容ViewId*/
    abstract fun getContentViewId(): Int

    /**查找View*/
    abstract fun findViews()

    /**绑定数据*/
    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    abstract fun getLayoutId(): Int

    /**
     * Inflation must come first so that findViews and the viewContent lookup can find the
     * children. viewContent is assigned only after findViews returns, so a subclass must not read
     * it inside findViews.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findViews()
        viewContent = findViewById(getContentViewId())
    }

    //////////////////////////////////////////////////////////////////////////
    //                          View 缓存相关                                //
    //////////////////////////////////////////////////////////////////////////

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**清楚缓存的view*/
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**获取子视图, 会从缓存中获取*/
    open fun getCachedView(viewId: Int): View? {
        // Only hits are cached. A missing id returns null without storing anything, so a later
        // call searches the hierarchy again.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId) ?: return null
            viewCache[viewId] = view
        }
        return view
    }


    //////////////////////////////////////////////////////////////////////////
    //                          公共的逻辑                                   //
    //////////////////////////////////////////////////////////////////////////
    private val summaryLength = 5

    /**计算总结长度 【额外的】*/
    private val summaryLength2 = 10

    // Runs after the fields above are set, so subclasses can use them in findViews()
    init {
        initView()
    }

    /**设置总字数最大数*/
    fun capSummaryLength(summary: TextView, contentViewBean: WaterMarkViewBean, nullEnable: Boolean = true) {
        // Only names longer than summaryLength (5) are cut. With nullEnable true, a name is cut
        // only when age is shown (ageSwitch on and age non-empty); with false it is always cut.
        // For example, a 9-character name becomes its first 5 characters plus a decoded suffix. A
        // null name sets null text.
        var value: String? = contentViewBean.name
        if (value != null && value.length > summaryLength) {

            if (nullEnable) {
                if (contentViewBean.ageSwitch && !contentViewBean.age.isNullOrEmpty()) {
                    value = value.subSequence(0, summaryLength).toString() + StringDecoder.decode("")
                }
            } else {
                value = value.subSequence(0, summaryLength).toString() + StringDecoder.decode("")
            }
        }
        summary.text = value
    }

    /**最前面几个字符串... + str*/
    fun startSignOneStr(
        label: TextView,
        contentViewBean: WaterMarkViewBean,
        str: String = StringDecoder.decode("")
    ) {
        // The label is hidden when age is null or empty, or when ageSwitch is off. Otherwise str
        // is placed before the age.
        if (contentViewBean.age.isNullOrEmpty() || !contentViewBean.ageSwitch) {
            label.visibility = View.GONE
        } else {
            label.text = str + contentViewBean.age
            label.visibility = View.VISIBLE
        }
    }

    /**日期+星期*/
    fun dateAndWeek(label: TextView, contentViewBean: WaterMarkViewBean, nullEnable: Boolean = true) {
        // With nullEnable, the text is date, a space, then week, and a Kotlin string template
        // prints a null field as "null". Without it, only date is shown.
        label.text =
            if (nullEnable) "${contentViewBean.date} ${contentViewBean.week}"
            else contentViewBean.date
    }

    /**身高和体重*/
    fun heightAndWeight(
        tvHeightLabel: TextView,
        tvWeightLabel: TextView,
        contentViewBean: WaterMarkViewBean,
        combine: Boolean = true,
        labelHeightLayout: View? = null,
        labelWeightLayout: View? = null
    ) {
        // Visibility goes to the wrapper layout when one is passed, otherwise to the TextView
        // itself; the same rule applies to weight, sex and location. With combine, the value gets
        // a decoded prefix and suffix; without it, only the suffix is added.
        if (contentViewBean.heightSwitch) {
            val heightValue = contentViewBean.height
            tvHeightLabel.text = if (combine) {
                StringDecoder.decode("") + heightValue + StringDecoder.decode("")
            } else {
                heightValue + StringDecoder.decode("")
            }
            (labelHeightLayout ?: tvHeightLabel).visibility = View.VISIBLE
        } else {
            (labelHeightLayout ?: tvHeightLabel).visibility = View.GONE
        }

        if (contentViewBean.weightSwitch) {
            val tvWeightValue = contentViewBean.weight
            tvWeightLabel.text = if (combine) {
                StringDecoder.decode("") + tvWeightValue + StringDecoder.decode("")
            } else {
                tvWeightValue + StringDecoder.decode("")
            }
            (labelWeightLayout ?: tvWeightLabel).visibility = View.VISIBLE
        } else {
            (labelWeightLayout ?: tvWeightLabel).visibility = View.GONE
        }
    }

    /**动态标签*/
    fun setContentTv(labelDynamic: TextView, contentViewBean: WaterMarkViewBean) {
        // Hidden when content is null or empty, or when contentSwitch is off.
        if (contentViewBean.content.isNullOrEmpty() || !contentViewBean.contentSwitch) {
            labelDynamic.visibility = View.GONE
        } else {
            labelDynamic.text = contentViewBean.content
            labelDynamic.visibility = View.VISIBLE
        }
    }

    /**性别*/
    fun sexShow(tvSexLabel: TextView, contentViewBean: WaterMarkViewBean, layoutSex: View? = null) {
        // Shown whenever sexSwitch is on, even if sex is null or empty, unlike age, content and
        // city, which also check for emptiness.
        if (contentViewBean.sexSwitch) {
            tvSexLabel.text = StringDecoder.decode("") + contentViewBean.sex
            (layoutSex ?: tvSexLabel).visibility = View.VISIBLE
        } else {
            (layoutSex ?: tvSexLabel).visibility = View.GONE
        }
    }

    fun location(
        labelLocation: TextView,
        contentViewBean: WaterMarkViewBean,
        isSpace: Boolean = false,
        layoutLocation: View? = null
    ) {
        val cityValue = contentViewBean.city
        // Location needs both a non-empty city and citySwitch. Cities longer than summaryLength2
        // (10) characters are cut, so a 12-character city becomes its first 10 characters plus a
        // decoded suffix. isSpace places a decoded prefix before the result.
        if (!cityValue.isNullOrEmpty() && contentViewBean.citySwitch) {
            var stringBuilder = "$cityValue"
            if (cityValue.length > summaryLength2) {
                stringBuilder = cityValue.subSequence(0, summaryLength2).toString() + StringDecoder.decode("")
            }
            labelLocation.text = if (isSpace) StringDecoder.decode("") + stringBuilder else stringBuilder
            (layoutLocation ?: labelLocation).visibility = View.VISIBLE
        } else {
            (layoutLocation ?: labelLocation).visibility = View.GONE
        }
    }
}
