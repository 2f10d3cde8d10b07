/*
 * Shows a full-screen popup that hosts an ad for the given AdTag and tells the caller when the
 * popup goes away. The companion show() builds it with no animation, and with back press and
 * outside touch disabled, so closing is left to the ad callbacks. onCreate hides a progress bar,
 * then starts the ad. A loaded ad is rendered into flLaunch4Ad and llLaunchAd is revealed. A show
 * failure, a close or a load failure all run one closure that tracks an event and dismisses,
 * guarded by launchHandled, and onDismiss then fires DismissCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

class OpenScreenAdDialog private constructor(
    var mActivity: Activity,
    private val adTag: AdTag,
    var callback: DismissCallback
) :
    BaseFullScreenPopupView(mActivity) {

    /**
     * Set the first time the dismiss closure runs, so a second ad callback (for example a close
     * after a show failure) neither tracks the event again nor calls dismiss twice.
     */
    private var launchHandled = false


    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onCreate() {
        super.onCreate()
        // getIdentifier returns 0 when no resource matches, and the lookup below then yields null,
        // which the null check tolerates.
        val id = context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName)
        val pb = popupContentView.findViewById<LaunchProgressBar>(id)
        if (pb != null) {
            pb.visibility = View.GONE
        }

        // Closes the dialog only once, whichever ad callback comes first
        loadAd {
            if (!launchHandled) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                launchHandled = true
                dismiss()
            }
        }

    }

    private fun loadAd(dismissOrError: () -> Unit) {
        // The listener is attached before build(), and showAd is called straight away; rendering
        // only happens later, in onAdLoaded.
        AdManager3.Builder(adTag)
            .withListener(object : AdListener5() {
                var isFirstLoad = true

                override fun onAdLoaded(manager: AdManager3) {
                    // 准备显示广告
                    val adContainer = AdContainer().apply {
                        // The container must be pointed at the frame before manager.loadAd,
                        // because that call renders into it.
                        this.setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    }
                    findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    manager.loadAd(mActivity, adContainer)
                }

                override fun onAdShowed(manager: AdManager3) {
                    super.onAdShowed(manager)
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                }

                override fun onAdClicked(manager: AdManager3) {

                }

                // Show failure, close and load failure all end the same way; the closure's guard
                // decides whether anything still happens.
                override fun onAdShowFailed(manager: AdManager3) {
                    dismissOrError()
                }

                override fun onAdClosed(manager: AdManager3) {
                    dismissOrError()
                }

                override fun onAdFailed(manager: AdManager3) {
                    dismissOrError()
                }

            }).build().showAd(mActivity)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * Runs after the guarded dismiss() in onCreate's closure, so the caller hears about it once
     * the ad has ended or failed.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onAdDismissed()
    }

    interface DismissCallback {
        fun onAdDismissed()
    }

    companion object {
        /**
         * The dialog is created here with the activity that both inflates the popup and is handed
         * to the ad manager for loading and showing.
         */
        fun show(activity: Activity, tag: AdTag, callback: DismissCallback) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))
                .show()
        }

    }
}
