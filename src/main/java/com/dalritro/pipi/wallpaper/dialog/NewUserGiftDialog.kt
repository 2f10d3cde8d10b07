/*
 * Shows a full-screen popup that offers a new user a free gift for watching a rewarded ad. On
 * creation it reveals the close button at once or after a configured delay. It may also schedule
 * the ad to play by itself after another configured delay, and tapping the play view cancels that
 * schedule and plays the ad at once. A main-thread handler holds the pending auto-play and is
 * cleared on destroy. A granted reward dismisses the popup, adds one free count and opens a hint
 * dialog.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import kotlinx.android.synthetic.main.dialog_new_user_gift.view.*
import unnamed.AdListener5
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 新人免费领取
 */
class NewUserGiftDialog(
    var mActivity: Activity,
    var params: AdParams,
) : BaseFullScreenPopupView(mActivity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    companion object {
        /**
         * Touching outside does not dismiss the popup and no shadow is drawn, so it closes only
         * through the close button or a granted reward.
         */
        fun show(activity: Activity, params: AdParams) {
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }

    /**
     * Holds the tag used to request the rewarded ad, with AD_44001 as the default.
     */
    data class AdParams(
        var adTag: AdTag = AdTag.AD_44001,
    )

    /**
     * Only the auto-play task is posted here, so clearing this handler cancels exactly that task.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Plays the reward ad automatically once the configured delay has passed.
    private fun scheduleAutoShowAd() {
        /**
         * A missing config or a value of zero or less turns auto-play off; a value of 3 gives a
         * delay of 3000 ms.
         */
        val showAdTime = UserState.appConfig?.newUserGiftShowAdTime ?: 0
        if (showAdTime > 0) {
            handler.postDelayed({
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    ),
                )
                loadRewardAd()
            }, showAdTime * 1000L)
        }
    }

    private fun initCloseButton() {
        val appConfig = UserState.appConfig
        // Falls back to 4 seconds without config. The delay is posted on the view itself, not on
        // the shared handler.
        val closeViewTime = appConfig?.newUserGiftCloseViewTime ?: 4
        // When the remote flag is on, the close button shows immediately with no delay.
        if (UserState.isRemoteFlagOn()) {
            imgClose?.visibility = View.VISIBLE
        } else {
            imgClose?.postDelayed({
                imgClose?.visibility = View.VISIBLE
            }, closeViewTime * 1000L)
        }
    }

    private fun loadRewardAd() {
        // The loading indicator is hidden on failure or close; onRewarded does not hide it itself.
        Analytics.showLoading()
        AdManager3.Builder(params.adTag)
            .enableForceLoad()
            .withListener(object : AdListener5() {
                override fun onRewarded(ad: AdManager3) {
                    super.onRewarded(ad)
                    // The popup closes first, then one free count is added and the hint dialog
                    // opens on the same activity.
                    dismiss()
                    showFreeCountHint()
                }

                override fun onAdFailed(ad: AdManager3) {
                    super.onAdFailed(ad)
                    Analytics.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdClosed(ad: AdManager3) {
                    super.onAdClosed(ad)
                    Analytics.dismissLoading()
                }
            })
            .build()
            .showAd(mActivity)
    }

    private fun showFreeCountHint() {
        SpecialEffectsModuleHelper.addFreeCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any pending auto-play so loadRewardAd cannot run after the popup is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        // Records an event each time the popup becomes visible.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ),
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The close button is set up before auto-play is scheduled.
        initCloseButton()
        scheduleAutoShowAd()
        imgClose.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )
            dismiss()
        }
        vPlayAd.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )
            // Cancels the pending auto-play so the ad is not requested twice, once by this tap and
            // again when the timer fires.
            handler.removeCallbacksAndMessages(null)
            loadRewardAd()
        }
    }
}
