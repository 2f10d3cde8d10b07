/*
 * Shows a centered feedback popup where the user picks a reason for dissatisfaction from radio
 * options loaded from SpecialEffectsModuleHelper.getBadIdeas(). Showing the popup, each selection
 * change, submit, close and the link in tvMore all go through reportFeedback, which sends an
 * EventTracker event. It only sends one when MakeResultAct.currentSource holds a MaterialBean.
 * Every dismissal, whatever caused it, ends by calling the callback with true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback3
import unnamed.DeviceReporter2
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * The scene is stored and turned into text by FunctionSceneNames.describeScene for every tracked
 * event.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(context: Context, var scene: FunctionScene,
    private val callback: Callback3<Boolean>) :
    BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context, scene: FunctionScene,
            callback: Callback3<Boolean>
        ) {
            // Touching outside does not dismiss, so the popup closes through submit, the close
            // icon or another dismiss call.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_displeasure

    override fun onDismiss() {
        super.onDismiss()
        // Submit and close both pass true here, so the caller cannot tell which path ended the
        // dialog.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // Reports on each appearance, with the option left at its default empty value.
        reportFeedback("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A value of -1 means no button is checked. In that case only a toast appears and the
            // dialog stays open.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // The checked id is resolved inside the group, and that button's label becomes the
                // reported option.
                val feedback =
                    findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                        findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                    ).text.toString()
                reportFeedback(StringDecoder.decode(""), option = feedback)
                ToastUtils.showShort(StringDecoder.decode(""))
                // Dismissing leads to onDismiss, which calls the callback.
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            dismiss()
        }
        // Runs on every selection change, so one session can report several options before submit.
        // The -1 guard skips changes that leave nothing checked.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val feedback =
                findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                    findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                ).text.toString()
            reportFeedback(StringDecoder.decode(""), option = feedback)
        }
        // The appended text becomes a click span. A click reports an event and calls
        // DeviceReporter2.reportBareTag with this context.
        SpanUtils
            .with(findViewById<TextView>(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(
                Color.parseColor(StringDecoder.decode("")), true
            ) {
                reportFeedback(StringDecoder.decode(""))
                DeviceReporter2.reportBareTag(context)
            }
            .create()
        // Queued on the group's message queue, so the options are added after onCreate returns.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            loadOptions()
        }
    }

    private fun loadOptions() {
        val options = SpecialEffectsModuleHelper.getBadIdeas()
        // Existing children are cleared first, so a repeat call does not duplicate buttons.
        // Options are added in list order.
        findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        options.forEach { option ->
            addOption(option)
        }
    }

    private fun addOption(text: String) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(R.id.radioGroup), false)
        val radioButton = view as? RadioButton
        radioButton?.text = text
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }


    private fun reportFeedback(evaluationResult: String, evaluationScoreLevel: String = StringDecoder.decode(""), option: String = "") {
        // Returns without tracking when there is no current source or its item is not a
        // MaterialBean. A null videoNo or name is sent as an empty string.
        val source = MakeResultAct.currentSource ?: return
        val bean = (source.item as? MaterialBean) ?: return
        val sourceLabel = source.label
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), evaluationResult, evaluationScoreLevel, sourceLabel, bean.videoNo ?: "", FunctionSceneNames.describeScene(
                    scene
                ), bean.name ?: "", option
            )
        )
    }
}
