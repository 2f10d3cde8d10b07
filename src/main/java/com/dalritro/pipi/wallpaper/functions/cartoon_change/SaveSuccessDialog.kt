/*
 * A centered popup shown after a save succeeds. When it is created, it wires a dismiss button and
 * three share buttons that open external apps, then requests an ad into its ad frame. Each call to
 * show builds and displays a new instance through PopupBuilder.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.PopupBuilder

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {
    companion object {
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }

    /**
     * Click handlers are wired before the ad request, and both run after the base class has done
     * its own creation work.
     */
    override fun onCreate() {
        super.onCreate()
        bindClicks()
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    private fun loadAd() {
        // The ad is only requested when the popup's context is an Activity; otherwise the dialog
        // shows without one.
        val activity = context as? Activity ?: return
        val builder = AdManager3.Builder(AdTag.AD_33005)
            .enableForceLoad()

        val container = AdContainer()
        // The ad is placed inside the layout's flAd frame.
        container.setContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.withAdContainer(container).build().showAd(activity)
    }

    private fun bindClicks() {

        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // 知道啦
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            // wechat
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            // douyin
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            // kuaishou
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Each share button passes its own app entry here, and opening it uses the popup's context.
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(context, info)
    }

    override fun onShow() {
        super.onShow()

    }

}
