/*
 * A full-screen guide popup for one MaterialBean that plays a finger animation and offers a set
 * button. On creation it records an exposure event and stores a flag in SPUtils, which
 * isGuideShown() reads so callers can avoid showing the guide again. The set button records an
 * event, sets closeState to 1, dismisses and hands the bean to Callback2.onSelect. A tap on the
 * root view only dismisses. onDismiss records a close event only while closeState is still 0, so
 * every dismissal that did not come from the set button counts as a close.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 引导提示弹窗（界面为全屏）
 * 展示后记录为已提示
 * 1.点击背景会关闭弹窗
 * 2.点击设置时会关闭弹窗并执行 callback
 */
class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val callback: Callback2
) : BaseFullScreenPopupView(context) {


    /**
     * 0 means the popup closed without the set button, and 1 is written by the set handler.
     * Nothing in this class sets it back to 0.
     */
    var closeState = 0
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onDismiss() {
        super.onDismiss()
        //  关闭
        if (closeState == 0){
            // materialId and name go through toString(), so a null value is sent as the text
            // "null".
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.materialId.toString(),
                    bean.name.toString(),
                )
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The shown flag is written on creation, before any choice, so the guide counts as shown
        // even if it is closed at once.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.materialId.toString(),
                bean.name.toString(),
            )
        )
        // 保存未来不提示
        markGuideShown()
        bindListeners()
    }

    private fun bindListeners() {
        //  指头动画
        val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(operatingAnim)
        // tag_设置
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // 点击设置
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.materialId.toString(),
                    bean.name.toString(),
                )
            )
            // This is set before dismiss() so that onDismiss skips the close event for this path.
            closeState = 1
            dismiss()
            callback.onSelect(bean)
        }
        // 背景点击关闭
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * One key for all beans in the default SPUtils store, so marking the guide shown once
         * applies to every material.
         */
        private val prefKey = StringDecoder.decode("")

        /**
         * 是否提示过
         */
        fun isGuideShown(): Boolean {
            // Defaults to false, so the guide counts as not shown until markGuideShown has run.
            return SPUtils.getInstance().getBoolean(prefKey, false)
        }

        /**
         * 确认提示过
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(prefKey, true)
        }
    }

    interface Callback2 {
        fun onSelect(bean: MaterialBean)
    }
}
