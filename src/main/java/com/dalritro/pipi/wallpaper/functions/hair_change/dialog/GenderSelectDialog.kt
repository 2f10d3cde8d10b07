/*
 * Shows a bottom popup that asks the user to pick a gender and hands the choice to a callback. The
 * companion show method builds it with no shadow background, and the popup cannot be dismissed by
 * touching outside or by the popup's own back handling. Back instead goes through onBackPressed,
 * which closes the host Activity when there is one. Each lifecycle step and each tap records an
 * event through trackEvent. Tapping either image passes BOY or GIRL to the callback before
 * dismissing the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view.*

import unnamed.Callback3
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 性别选择
 * */
@SuppressLint("ViewConstructor")
class GenderSelectDialog(context: Context, private val callback: Callback3<GenderEnum>) :
    BaseBottomPopupView(context) {

    companion object {
        fun show(context: Context, callback: Callback3<GenderEnum>) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

    /**
     * Back-press dismissal is turned off in show, so this is the only back handling. With an
     * Activity context the whole screen is finished and true consumes the press; otherwise the
     * base class decides.
     */
    override fun onBackPressed(): Boolean {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        return if (context is Activity) {
            (context as Activity).finish()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        ivMan.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            // The callback runs before dismiss, so the receiver gets the gender while the popup is
            // still on screen.
            callback.call(GenderEnum.BOY)
            dismiss()
        }

        ivWoman.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    /**
     * This layout supplies the ivMan and ivWoman views that onCreate reaches through the synthetic
     * view import.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    /**
     * Every event goes under one event name, with the given category and action appended after two
     * fixed StringDecoder values in the parameter list.
     */
    private fun trackEvent(category: String, action: String) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), category, action)
        )
    }
}
