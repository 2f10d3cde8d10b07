/*
 * Shows a centered satisfaction survey popup whose radio options come from
 * SpecialEffectsModuleHelper.getGoodIdeas(), and reports each user action as a tracking event. The
 * companion show builds the popup with back-press dismissal and the shadow background turned off.
 * onCreate wires the submit, close, option-change and clickable-text handlers, then defers filling
 * in the options. Every handler goes through trackFeedback, which drops the event without a word
 * when MakeResultAct has no current source or its item is not a MaterialBean. However the popup
 * closes, onDismiss passes true to the callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RadioButton
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.DeviceReporter2
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 客户反馈满意度弹窗。
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * 显示弹窗
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback3<Boolean>) {
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    override fun onCreate() {
        super.onCreate()

        // 提交按钮：未选择时提示，否则上报所选项并关闭
        tvSubmit.setOnClickListener {
            // -1 is RadioGroup's value for no selection, so submitting without a choice only shows
            // a toast and keeps the popup open.
            if (radioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // The selected button's label text, not its id, is reported as the function name, so
            // events carry whatever text populateOptions assigned.
            val selectedOption = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                .text.toString()
            trackFeedback(StringDecoder.decode(""), objFunctionName = selectedOption)
            ToastUtils.showShort(StringDecoder.decode(""))
            dismiss()
        }

        ivClose.setOnClickListener {
            trackFeedback(StringDecoder.decode(""))
            dismiss()
        }

        // 选项变化时上报当前选中项
        radioGroup.setOnCheckedChangeListener { _, _ ->
            if (radioGroup.checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val result = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                .text.toString()
            // A choice followed by submit is reported twice: once here on change, and again by the
            // submit handler with a different result.
            trackFeedback(StringDecoder.decode(""), objFunctionName = result)
        }

        SpanUtils.with(tvMore)
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                // Tapping the span reports the tap and calls DeviceReporter2.reportBareTag, but
                // the popup stays open.
                trackFeedback(StringDecoder.decode(""))
                DeviceReporter2.reportBareTag(context)
            }
            .create()

        // post queues population to run after onCreate returns, once the radio group is in the
        // view tree.
        radioGroup.post { populateOptions() }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback gets true on every dismissal, whether the user submitted, closed or tapped
        // through.
        callback.call(true)
    }

    private fun populateOptions() {
        val options = SpecialEffectsModuleHelper.getGoodIdeas()
        // Clearing first removes any buttons already in the group, so only the helper's options
        // remain; an empty list leaves no buttons, and submit can then never pass the selection
        // check.
        radioGroup.removeAllViews()
        for (option in options) {
            addOption(option)
        }
    }

    private fun addOption(text: String) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, radioGroup, false)
        // If the inflated root is not a RadioButton, the text is skipped but the view is still
        // added.
        val rb = view as? RadioButton
        rb?.text = text
        radioGroup.addView(view)
    }

    private fun trackFeedback(
        result: String,
        objectName: String = StringDecoder.decode(""),
        objFunctionName: String = ""
    ) {
        // These early returns skip only the tracking; the calling handler still shows its toast or
        // dismisses.
        val current = MakeResultAct.currentSource ?: return
        val item = current.item as? MaterialBean ?: return
        val label = current.label
        // A missing videoNo or name is sent as an empty string.
        val objectId = item.videoNo ?: ""
        val objFunctionKey = FunctionSceneNames.describeScene(scene)

        val event = EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            result,
            objectName,
            label,
            objectId,
            objFunctionKey,
            objFunctionName,
            item.name ?: ""
        )
        EventTracker.track(StringDecoder.decode(""), event)
    }

    override fun onShow() {
        super.onShow()
        // The display is reported with an empty result and a different object name from the
        // default.
        trackFeedback("", StringDecoder.decode(""))
    }
}
