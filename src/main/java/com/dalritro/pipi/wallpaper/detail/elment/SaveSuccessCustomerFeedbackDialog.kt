/*
 * A centered popup shown after a save that asks the user whether they are satisfied, with an
 * optional success icon. show() builds it through PopupBuilder, then onCreate binds the click
 * handlers and records an exposure event. Each way out records an event through trackFeedback,
 * calls one of the two callbacks, then dismisses. The two feedback areas pass true or false to
 * feedbackCallback, while the close icon and back press pass true to confirmCallback. Tracking
 * only happens while MakeResultAct.currentSource holds a MaterialBean item.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 保存成功后的客户反馈入口
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog
/**
 * @param [showSuccess] 是否显示保存成功字样
 * @param [scene] 用于埋点的场景
 */
constructor(
    context: Context,
    private val showSuccess: Boolean,
    private val scene: FunctionScene,
    private val feedbackCallback: Callback3<Boolean>,
    private val confirmCallback: Callback3<Boolean>,
) : BaseCenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            showSuccess: Boolean,
            scene: FunctionScene,
            feedbackCallback: Callback3<Boolean>,
            confirmCallback: Callback3<Boolean>,
        ) {
            // Outside taps are disabled, so the popup closes only through a feedback choice, the
            // close icon or back.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context,
                        showSuccess,
                        scene,
                        feedbackCallback,
                        confirmCallback,
                    )
                )
                .show()
        }
    }

    // Returns without tracking when currentSource is null or its item is not a MaterialBean. A
    // null videoNo or name is sent as an empty string.
    private fun trackFeedback(state: String, flag: String = StringDecoder.decode(""), type: String = "") {
        val param = MakeResultAct.currentSource ?: return
        val bean = param.item as? MaterialBean ?: return

        val eventInfo = EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            state,
            flag,
            param.label,
            bean.videoNo ?: "",
            FunctionSceneNames.describeScene(scene),
            type,
            bean.name ?: ""
        )

        EventTracker.track(StringDecoder.decode(""), eventInfo)
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The close icon goes through onBackPressed, so it shares that method's tracking and
            // its confirmCallback(true) call.
            onBackPressed()
        }

        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            trackFeedback(StringDecoder.decode(""))

            // The icons are swapped just before dismiss(), so the selected state shows only while
            // the popup closes.
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)

            // false marks dissatisfaction, and the satisfied handler below passes true. The
            // callback runs before dismiss().
            feedbackCallback.call(false)
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            trackFeedback(StringDecoder.decode(""))

            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)

            feedbackCallback.call(true)
            dismiss()
        }

        findViewById<ImageView>(R.id.ivSuccess).setVisibility(if (showSuccess) VISIBLE else GONE)
    }

    override fun onCreate() {
        super.onCreate()
        bindListeners()
        // The exposure event's type argument depends on showSuccess, so the two variants of the
        // popup are told apart.
        trackFeedback("", StringDecoder.decode(""),
            StringDecoder.decode(
                if (showSuccess)
                ""
                else
                ""
            )
        )
    }

    override fun onBackPressed(): Boolean {
        trackFeedback(StringDecoder.decode(""))

        // confirmCallback only ever receives true in this class. Returning true marks the back
        // press as handled.
        confirmCallback.call(true)
        dismiss()
        return true
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }
}
