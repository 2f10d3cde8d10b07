package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import kotlin.math.ceil

import unnamed.AdListener5
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

class MakeSuccess4FirstDialog(private val mActivity: Activity, var params: Params) : BaseFullScreenPopupView(mActivity) {

    // Counts down before the ad is played automatically; 5 seconds when no config is loaded.
    private val countDownTimer = object : CountDownTimer((UserState.getAppConfig()?.timeForAdFirstMakeSuccess ?: 5) * 1000L, 1000) {
        override fun onFinish() {
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), FunctionSceneNames.describeScene(params.scene)))
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            onCountdownFinished(this@MakeSuccess4FirstDialog)
        }

        override fun onTick(millisUntilFinished: Long) {
            val second = ceil(millisUntilFinished / 1000.0).toInt()
            findViewById<TextView>(R.id.tvTimeInfo).text = "$second${StringDecoder.decode("")}"
        }
    }

    private fun reportAdEvent() {
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), FunctionSceneNames.describeScene(params.scene)))
    }

    private fun showAd() {
        Analytics.showLoading()
        AdManager3.Builder(AdTag.AD_44010)
            .enableForceLoad()
            .withListener(object : AdListener5() {
                override fun onAdLoaded(adManager: AdManager3) {
                    super.onAdLoaded(adManager)
                    dismiss()
                    onAdDone(this@MakeSuccess4FirstDialog)
                }

                override fun onAdShowFailed(adManager: AdManager3) {
                    super.onAdShowFailed(adManager)
                    Analytics.dismissLoading()
                    dismiss()
                    onAdDone(this@MakeSuccess4FirstDialog)
                }

                override fun onAdClosed(adManager: AdManager3) {
                    super.onAdClosed(adManager)
                    Analytics.dismissLoading()
                    dismiss()
                    onAdDone(this@MakeSuccess4FirstDialog)
                }

                override fun onAdClicked(adManager: AdManager3) {
                    super.onAdClicked(adManager)
                    Analytics.dismissLoading()
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), FunctionSceneNames.describeScene(params.scene)))
                }
            })
            .build()
            .showAd(mActivity)
    }

    private fun preloadAd() {
        AdManager3.Builder(AdTag.AD_44010)
            .build()
            .showAd(mActivity)
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
    }

    override fun onShow() {
        super.onShow()
        preloadAd()
        countDownTimer.start()
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), FunctionSceneNames.describeScene(params.scene)))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener { onPlayAdClick(this, it) }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_success_for_first

    companion object Launcher {
        fun show(activity: Activity, params: Params) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }

        private fun onCountdownFinished(dialog: MakeSuccess4FirstDialog) {
            dialog.showAd()
        }

        private fun onPlayAdClick(dialog: MakeSuccess4FirstDialog, v: View) {
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), FunctionSceneNames.describeScene(dialog.params.scene)))
            dialog.countDownTimer.cancel()
            dialog.showAd()
        }

        private fun onAdDone(dialog: MakeSuccess4FirstDialog) {
            dialog.reportAdEvent()
        }
    }

    @Keep
    data class Params(var scene: FunctionScene) {
        override fun toString(): String = StringDecoder.decode("") + scene + ")"
    }
}
