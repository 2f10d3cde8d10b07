/*
 * A centered popup shown after a hairstyle result is saved. It uses the dialog_save_success
 * layout, wires four buttons and loads an ad into the flAd slot when created. Each time it
 * appears, it reports an exposure event built from ParamsBean. Each share icon reports a similar
 * event that also carries the chosen app's name, then launches that app through AppLinkHelper,
 * while the know button only dismisses.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 发型-保存成功弹窗
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(mContext: Context, var paramsBean: ParamsBean) : BaseCenterPopupView(mContext) {
    /**
     * Callers open the dialog here, which wraps a new instance in a PopupBuilder and shows it.
     */
    companion object {
        fun show(context: Context, bean: ParamsBean) {
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context, bean)).show()
        }
    }

    /**
     * Kept from the constructor so reportAndShare can pass it to AppLinkHelper.openApp.
     */
    private val context = mContext

    /**
     * Both steps look up views from the layout returned by getImplLayoutId.
     */
    override fun onCreate() {
        super.onCreate()
        setClickListeners()
        loadAd()
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // The ad needs an Activity, so if the dialog's context is not one, the method returns and
        // flAd stays empty.
        val activity = getContext() as? Activity ?: return

        // Builds an ad request for slot AD_33005 with forced loading, rendered into the flAd
        // FrameLayout.
        val adManager = AdManager3.Builder(AdTag.AD_33005).enableForceLoad().withAdContainer(
            AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) }).build()
        adManager.showAd(activity)
    }

    private fun setClickListeners() {
        // Each handler receives this dialog plus the clicked view.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(this, it) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(this, it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick(this, it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(this, it) }
    }

    /**
     * 知道了
     */
    private fun onKnowClick(dialog: SaveSuccessDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * 微信分享
     */
    private fun onWechatClick(dialog: SaveSuccessDialog, view: View) {
        dialog.reportAndShare(AppLinkHelper.AppInfo.Wechat)
    }

    /**
     * 抖音分享
     */
    private fun onDouYinClick(dialog: SaveSuccessDialog, view: View) {
        dialog.reportAndShare(AppLinkHelper.AppInfo.DouYin)
    }

    /**
     * 快手分享
     */
    private fun onKsClick(dialog: SaveSuccessDialog, view: View) {
        dialog.reportAndShare(AppLinkHelper.AppInfo.KS)
    }

    /**
     * 埋点和分享逻辑
     */
    private fun reportAndShare(appInfo: AppLinkHelper.AppInfo) {
        // Tracking runs before openApp, so the event is sent even when the launched app takes the
        // foreground; materialId and name fall back to an empty string when hairResultBean is
        // null.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                UserState.gender.code,
                paramsBean.tony.hairResultBean?.materialId ?: "",
                paramsBean.fromPageTag.info,
                appInfo.appName,
                paramsBean.tony.hairResultBean?.name ?: "",
                paramsBean.gender.toString(),
            )
        )

        // 拉起APP
        AppLinkHelper.openApp(context, appInfo)
    }

    /**
     * Fires on every show, with the same fields as the share event minus the app name.
     */
    override fun onShow() {
        super.onShow()

        //曝光
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                UserState.gender.code,
                paramsBean.tony.hairResultBean?.materialId ?: "",
                paramsBean.fromPageTag.info,
                paramsBean.tony.hairResultBean?.name ?: "",
                paramsBean.gender.toString(),
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
    )
}
