/*
 * Shows a centered popup after a save, offering icons that launch other apps through AppLinkHelper
 * and a button that closes it. The companion show() creates it with default popup options, and
 * onCreate wires the click handlers once the layout exists.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        bindClicks()
    }

    override fun onShow() {
        super.onShow()
    }

    //绑定监听
    private fun bindClicks() {
        // Each icon opens its AppInfo target and leaves the dialog open.
        val ksShareView = findViewById<ImageView>(R.id.ivKsShared)
        ksShareView.setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
        }
        val dyShareView = findViewById<ImageView>(R.id.ivDyShared)
        dyShareView.setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
        }
        val wxShareView = findViewById<ImageView>(R.id.ivWxShared)
        wxShareView.setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
        }
        // tvKnow is the only control here that dismisses the dialog.
        val knowView = findViewById<TextView>(R.id.tvKnow)
        knowView.setOnClickListener {
            dismiss()

        }

    }

    companion object {
        /**
         * No popup options are set here, unlike OpenScreenAdDialog, so the builder's defaults
         * decide back-press and outside-touch behaviour.
         */
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }


}
