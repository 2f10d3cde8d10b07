/*
 * Shows a full-screen popup that previews the chosen media while a countdown runs, then opens a
 * rewarded ad for the slot chosen from the scene. The ad opens when the countdown ends or when the
 * play area is tapped. The ad listener sets the shared rewarded flag before calling dismiss.
 * onDismiss reads that flag once and reports to the Callback, calling either onReward or close.
 * onShow first calls showAdNow and then starts the timer, and onCreate binds the preview image and
 * the two click handlers.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AdListener5
import unnamed.AdManager2
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import com.bumptech.glide.Glide
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 视频/图片换脸需要看激励广告解锁
 */
class EffectsFaceChangeAdUnlockDialog(private val activity: Activity, var params: Params, var callback: Callback) :
    BaseFullScreenPopupView(activity) {
    /**
     * Set to true only in onRewarded, onAdFinished and onAdClosed. It stays false when the popup
     * closes through ivClose or after a failed ad, which makes onDismiss call close.
     */
    private var rewarded = false

    @Keep
    data class Params(var bean: MaterialBean, var localMedia: LocalMedia,var categoryName:String, val scene:FunctionScene)

    /**
     * Created in init, so it is set before onShow starts it and before onDismiss or the play tap
     * cancels it.
     */
    private val countDownTimer: CountDownTimer

    init {
        // Seconds come from app config, falling back to 5 when the config or field is null. For
        // example, 5 gives a 5000 ms timer that ticks every 1000 ms.
        val layoutTime = UserState.appConfig?.timeForAdVideoFaceChange ?: 5
        countDownTimer = object : CountDownTimer(layoutTime * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so the label shows whole seconds counting down. For example, 4200 ms
                // left gives ceil(4.2) = 5.
                val seconds = Math.ceil(millisUntilFinished / 1000.0).toInt()
                val timeText = seconds.toString() + StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTimeInfo).setText(timeText)
            }

            override fun onFinish() {
                // Hides the countdown label, logs an event, and then opens the rewarded ad without
                // any tap from the user.
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.categoryName,
                        params.bean.unlockType().des,
                        UserState.gender.code,
                        params.bean.materialId ?: "",
                        FunctionSceneNames.describeScene(params.scene)
                    )
                )
                showRewardAd()
            }
        }
    }

    /**
     * 按功能场景选择广告位
     */
    private fun getAd(): AdTag {
        // Any scene other than the two listed uses the same slot as VIDEO_FACE_CHANGE.
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {
                AdTag.AD_44003
            }
            FunctionScene.IMG_FACE_CHANGE -> {
                AdTag.AD_44011
            }

            else -> {
                AdTag.AD_44003
            }
        }
    }

    /**
     * Shared by the rewarded, finished, failed and closed paths. It sends only the scene
     * description plus fixed values.
     */
    private fun sendAdResultEvent() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneNames.describeScene(params.scene)
            )
        )
    }

    private fun showRewardAd() {
        // The loading indicator appears before the ad request. onRewarded, onAdFinished,
        // onAdFailed and onAdClicked dismiss it, but onAdClosed does not.
        Analytics.showLoading()
        val adManager = AdManager3.Builder(getAd())
            .enableForceLoad()
            .withToastMessage(StringDecoder.decode(""))
            .withListener(object : AdListener5() {
                override fun onRewarded(adManager: AdManager3) {
                    super.onRewarded(adManager)
                    // The flag must be set before dismiss, because onDismiss reads it to choose
                    // onReward.
                    rewarded = true
                    Analytics.dismissLoading()
                    sendAdResultEvent()
                    dismiss()
                }

                override fun onAdFinished(adManager: AdManager3) {
                    super.onAdFinished(adManager)
                    rewarded = true
                    Analytics.dismissLoading()
                    sendAdResultEvent()
                    dismiss()
                }

                // The popup stays open and rewarded keeps its value, so the user can tap play
                // again or close.
                override fun onAdFailed(adManager: AdManager3) {
                    super.onAdFailed(adManager)
                    Analytics.dismissLoading()
                    sendAdResultEvent()
                    AdManager2.showDebugToast()
                }

                override fun onAdClicked(adManager: AdManager3) {
                    super.onAdClicked(adManager)
                    Analytics.dismissLoading()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            FunctionSceneNames.describeScene(params.scene)
                        )
                    )
                }

                // rewarded is set before dismiss, so onDismiss calls onReward. The result event is
                // sent after the popup is gone.
                override fun onAdClosed(adManager: AdManager3) {
                    super.onAdClosed(adManager)
                    rewarded = true
                    dismiss()
                    sendAdResultEvent()
                }
            })
            .build()

        adManager.showAd(activity)
    }

    /**
     * Builds the ad with no listener, toast or forced load. Its outcome never changes rewarded and
     * never dismisses the popup.
     */
    private fun showAdNow() {
        AdManager3.Builder(getAd())
            .build()
            .showAd(activity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the timer so onFinish cannot open an ad after the popup is gone.
        countDownTimer.cancel()
        if (rewarded) {
            callback.onReward()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                params.bean.unlockType().des,
                UserState.gender.code,
                params.bean.materialId ?: "",
                params.bean.name ?: "",
                FunctionSceneNames.describeScene(params.scene)
            )
        )

        // The ad request goes out first, and the countdown starts right after it.
        showAdNow()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the local media path into the preview image with Glide, tied to the activity.
        Glide.with(activity)
            .load(params.localMedia.path)
            .into(findViewById(R.id.imgPreView))

        findViewById<ConstraintLayout>(R.id.clPlayAd)
            .setOnClickListener {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.categoryName,
                        params.bean.unlockType().des,
                        UserState.gender.code,
                        params.bean.materialId ?: "",
                        FunctionSceneNames.describeScene(params.scene)
                    )
                )

                // Cancelled first so onFinish cannot open a second rewarded ad on top of this one.
                countDownTimer.cancel()
                showRewardAd()
            }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserState.gender.code,
                    params.bean.materialId ?: "",
                    FunctionSceneNames.describeScene(params.scene)
                )
            )

            // Closing here leaves rewarded false unless an earlier ad callback set it, so
            // onDismiss calls close.
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * Each dismissal calls exactly one of these two methods, chosen by rewarded.
     */
    interface Callback {
        fun onReward()
        fun close()
    }



    companion object {
        /**
         * Touching outside and pressing back are both turned off. The popup can only close through
         * ivClose or the dismiss calls in the ad listener.
         */
        fun show(activity: Activity, params: Params, callback: Callback) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(EffectsFaceChangeAdUnlockDialog(activity, params, callback))
                .show()
        }
    }

}
