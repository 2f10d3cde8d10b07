/*
 * Shows a centered popup that plays an ad and reports the result to a caller through
 * DialogCallback. When the popup appears, onShow logs an event, shows an ad for the tag and starts
 * a countdown. When the countdown ends, or the play area is tapped, requestAd loads and shows an
 * ad with a listener. Its callbacks set the shared rewarded flag and dismiss the popup, and
 * onDismiss then calls onConfirm if the flag is set or close otherwise.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdListener5
import unnamed.AdManager2
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: DialogCallback
) : BaseCenterPopupView(activity) {
    /**
     * The same tag is used by both showAd and requestAd.
     */
    private val ad = AdTag.AD_44016
    /**
     * Only the ad listener's callbacks set this. onDismiss reads it to choose between onConfirm
     * and close, so closing with ivClose leaves it false.
     */
    private var rewarded: Boolean = false

    /**
     * Created in init so it exists before onShow starts it and before onDismiss cancels it.
     */
    private val countDownTimer: CountDownTimer

    init {
        // Countdown length in seconds, falls back to 5 when no app config is available
        val time = UserState.appConfig?.timeForAdVideoFaceChange ?: 5
        // Ticks every 1000 ms over time * 1000 ms, so the fallback of 5 gives a 5000 ms run.
        countDownTimer =
            object : CountDownTimer(time * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up to whole seconds: 4300 ms shows as 5 and 700 ms as 1, so a partial
                    // second is never shown as 0.
                    val floor = ceil(millisUntilFinished / 1000.00)
                    val timer = floor.toInt().toString() + StringDecoder.decode("")
                    findViewById<TextView>(R.id.tvTimeInfo).text = timer
                }

                override fun onFinish() {
                    // Hides the label because no more ticks will update it, then logs the timeout
                    // and starts the ad request without a tap.
                    findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
                    EventTracker.track(
                        StringDecoder.decode(""), EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            params.categoryName,
                            UserState.gender.code,
                            params.bean.materialId ?: "",
                            FunctionSceneNames.describeScene(params.scene)
                        )
                    )
                    requestAd()
                }
            }
    }

    companion object {
        fun show(activity: Activity, params: Params, callback: DialogCallback) {
            // Shows the popup with no animation and no background shadow.
            PopupBuilder.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false).asCustom(
                    Ad4CloseVipDialog(activity, params, callback)
                ).show()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout provides tvTimeInfo, clPlayAd and ivClose, which onCreate and the timer look
        // up by id.
        return R.layout.dialog_ad_for_close_vip
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * onConfirm runs when an ad callback has set rewarded. close runs for any other dismissal,
     * including a tap on ivClose.
     */
    interface DialogCallback {
        fun onConfirm()
        fun close()
    }

    override fun onCreate() {
        super.onCreate()

        // A tap skips the rest of the countdown. The timer is cancelled first so that onFinish
        // cannot start a second ad request.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""), EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    UserState.gender.code,
                    params.bean.materialId ?: "",
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            countDownTimer.cancel()
            requestAd()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""), EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    UserState.gender.code,
                    params.bean.materialId ?: "",
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            // Dismisses without touching rewarded, so onDismiss calls close.
            dismiss()
        }
    }

    /**
     * Shows a loading indicator, then builds a force-loaded ad with a toast message and shows it
     * on the activity. The loading indicator is dismissed in onAdClicked, onRewarded and
     * onAdClosed.
     */
    private fun requestAd() {
        Analytics.showLoading()
        AdManager3.Builder(ad).enableForceLoad()
            .withToastMessage(StringDecoder.decode(""))
            .withListener(object : AdListener5() {
                // Records the impression through AdManager2 and logs it. rewarded is not set here,
                // so a shown ad alone does not lead to onConfirm.
                override fun onAdShowed(mi: AdManager3) {
                    super.onAdShowed(mi)
                    reportAdEvent()
                    AdManager2.recordAdShow()
                }

                override fun onAdClicked(mi: AdManager3) {
                    super.onAdClicked(mi)
                    Analytics.dismissLoading()
                    EventTracker.track(
                        StringDecoder.decode(""), EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            FunctionSceneNames.describeScene(params.scene),
                        )
                    )
                }

                override fun onRewarded(mi: AdManager3) {
                    super.onRewarded(mi)
                    // onRewarded, onAdClosed and onAdFinished each set rewarded before dismiss, so
                    // any one of them makes onDismiss call onConfirm.
                    rewarded = true

                    Analytics.dismissLoading()
                    reportAdEvent()
                    dismiss()
                }

                override fun onAdClosed(mi: AdManager3) {
                    super.onAdClosed(mi)
                    // Closing the ad also sets rewarded, even if onRewarded was never called.
                    rewarded = true

                    Analytics.dismissLoading()
                    reportAdEvent()
                    dismiss()
                }

                override fun onAdFinished(mi: AdManager3) {
                    super.onAdFinished(mi)
                    rewarded = true
                    dismiss()
                    reportAdEvent()
                }
            })
            .build()
            .showAd(activity)

    }

    /**
     * Logs one event tagged with the scene. Several ad callbacks call it, so a single ad can log
     * it more than once.
     */
    private fun reportAdEvent() {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneNames.describeScene(params.scene),
            )
        )
    }

    /**
     * Builds the ad with default settings and no listener, so nothing this ad does can set
     * rewarded.
     */
    private fun showAd() {
        AdManager3.Builder(ad).build().showAd(activity)

    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops onFinish from calling requestAd after the popup is gone. Each dismissal
        // then makes one callback call, chosen by rewarded.
        countDownTimer.cancel()
        if (rewarded) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                params.categoryName,
                UserState.gender.code,
                params.bean.materialId ?: "",
                FunctionSceneNames.describeScene(params.scene)
            )
        )
        // Shows the ad first, then starts the countdown. The timer is started only here.
        showAd()
        countDownTimer.start()
    }
}
