/*
 * Shows a centered popup that asks the user to confirm leaving, reports tracking events, and when
 * isShowAd is true fills its ad slot. The base popup calls onCreate once to wire the close icon,
 * the cancel button and the exit button, and to request the ad. onShow reports a display event
 * each time the popup appears.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.StringDecoder

class ExitDialog(var activity: Activity, var isShowAd: Boolean = true): BaseCenterPopupView(activity) {
    // Sends a tracking event for this dialog
    private fun reportEvent(action: String?, module: String = StringDecoder.decode(""), buttonName: String = StringDecoder.decode("")) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), module, action, buttonName)
        )
    }

    override fun getImplLayoutId(): Int = R.layout.layout_exit_dialog

    override fun getMaxWidth(): Int {
        // The width is capped at the screen width minus 64dp. For example, on a 1080px-wide screen
        // at density 3, 64dp is 192px, so the popup is at most 888px wide.
        return (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F))
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", buttonName = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The close icon only dismisses the popup and reports nothing, unlike the cancel button.
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // Exit does not call dismiss() first, because AppUtils.exitApp finishes the app's
            // activities itself.
            AppUtils.exitApp()
        }
        if (isShowAd) {
            // The ad is only requested when isShowAd is true. It renders inside the popup's flAd
            // frame and is shown against the host activity passed in.
            AdManager3.Builder(AdTag.AD_33001)
                .enableForceLoad()
                .withAdContainer(AdContainer().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                })
                .build()
                .showAd(activity)
        }
    }
}
