/*
 * Shows a centred popup after a save, with an ad slot, a dismiss button and three share icons that
 * each launch another app. The companion show builds the dialog and displays it through
 * PopupBuilder. onCreate wires the click handlers and loads the ad into the dialog's own layout.
 * onShow and each click send a tracking event built from eventHelper's page info and unlock scene
 * before acting.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

class SaveSuccessDialog(mContext: Context, var eventHelper: SaveSuccessEventHelper) :
    BaseCenterPopupView(mContext) {

    /**
     * Kept so openApp can hand the constructor's context to AppLinkHelper.
     */
    private var mContext: Context = mContext

    companion object {
        /**
         * Creates a new dialog on every call rather than reusing one.
         */
        fun show(context: Context, helper: SaveSuccessEventHelper) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, helper))
                .show()
        }
    }

    private fun showAd() {
        // The ad needs an Activity; with any other kind of context the ad is skipped and the
        // dialog still works.
        val activity = (context as? Activity) ?: return
        AdManager3.Builder(AdTag.AD_33005)
            .enableForceLoad()
            .withAdContainer(
                AdContainer().apply {
                    // The ad renders into flAd inside this dialog, so this lookup only succeeds
                    // once the layout exists.
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
            .showAd(activity)
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            onKnowClick()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            onWechatClick()
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            onDouYinClick()
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            onKsClick()
        }
    }

    private fun openApp(info: AppLinkHelper.AppInfo) {
        // The event is sent before the launch is attempted, so it is recorded even if opening the
        // app fails. A null fromPage is sent as an empty string.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                eventHelper.ageId,
                info.appName
            )
        )
        AppLinkHelper.openApp(mContext, info)
    }

    override fun onShow() {
        super.onShow()
        // Sent on every show and, unlike the dismiss event, carries the age id.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                eventHelper.ageId
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Both steps look views up by id, so they run here, after super.onCreate has inflated
        // getImplLayoutId's layout.
        bindListeners()
        showAd()
    }

    override fun getImplLayoutId() = R.layout.dialog_save_success

    private fun onKnowClick() {
        // This event omits the age id that the show and share events include.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene
            )
        )
        // Only this button dismisses the dialog; share clicks leave it open.
        dismiss()
    }

    private fun onWechatClick() {
        // The share handlers differ only in the AppInfo passed, whose appName becomes the last
        // event parameter.
        openApp(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouYinClick() {
        openApp(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsClick() {
        openApp(AppLinkHelper.AppInfo.KS)
    }
}
