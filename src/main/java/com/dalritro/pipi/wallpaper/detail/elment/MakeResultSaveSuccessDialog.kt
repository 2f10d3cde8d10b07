/*
 * Shows a centered popup after a making result is saved, sends analytics events, and loads an ad
 * into its slot. An event is sent once when the dialog is created. Each show wires the dismiss
 * button to send a second event, then requests the ad. Every event reads the shared
 * MakeResultAct.currentSource to pick a reporter: one for materials and one for the user's own
 * works. If that source is null or matches neither kind, nothing is sent.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.StringDecoder
import unnamed.UserState

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, var scene: FunctionScene) : BaseCenterPopupView(context) {
    
    override fun onCreate() {
        super.onCreate()
        // Runs once per dialog creation. It passes an explicit sex value as well as the event
        // result.
        trackSaveResult(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onShow() {
        super.onShow()
        // The listener is set on every show, so each show replaces it rather than adding another.
        // The click sends its event before dismiss() runs.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            trackSaveResult(StringDecoder.decode(""))
            dismiss()
        }
        // The ad is requested on every show, after the button is wired.
        loadAd()
    }

    // Reports the event for the current result source: a material or one of the user's own works
    private fun trackSaveResult(
        eventResult: String,
        sex: String = StringDecoder.decode(""),
        userTotalCoin: String = "",
        remark: String = "",
        content: String = "",
        extra: String = ""
    ) {
        val makeResult = MakeResultAct.currentSource
        // isMaterial() is tested first, so a source matching both checks is reported only as a
        // material.
        if (makeResult?.isMaterial() == true) {
            // Only sex, userTotalCoin, remark and content are forwarded, so useType keeps its
            // default in both reporters.
            reportMaterial(
                eventResult,
                sex = sex,
                userTotalCoin = userTotalCoin,
                remark = remark,
                content = content
            )
        } else if (MakeResultAct.currentSource?.isMineWork() == true) {
            reportMineWork(
                eventResult,
                sex = sex,
                userTotalCoin = userTotalCoin,
                remark = remark,
                content = content
            )
        }
    }

    private fun reportMaterial(
        eventResult: String,
        useType: String = StringDecoder.decode(""),
        sex: String = StringDecoder.decode(""),
        userTotalCoin: String = "",
        remark: String = "",
        content: String = ""
    ) {
        // Returns silently if the item is not a MaterialBean, even when isMaterial() was true.
        val materialBean = MakeResultAct.currentSource?.item as? MaterialBean ?: return
        // Falls back to an empty category if the detail info, its category or the category name is
        // null.
        val category = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
        // buildParams takes values by position, so their order here sets the event layout. Null
        // bean fields become empty strings.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                eventResult,
                useType,
                sex,
                category,
                materialBean.unlockType().des,
                UserState.gender.code,
                materialBean.videoNo ?: "",
                FunctionSceneNames.describeScene(scene),
                content,
                materialBean.name ?: ""
            )
        )
    }

    private fun reportMineWork(
        eventResult: String,
        useType: String = StringDecoder.decode(""),
        sex: String = StringDecoder.decode(""),
        userTotalCoin: String = "",
        remark: String = "",
        content: String = ""
    ) {
        // Returns silently unless the current item is a MineWorkBean. A null materialId is sent as
        // an empty string.
        val mineWorkBean = MakeResultAct.currentSource?.item as? MineWorkBean ?: return
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                eventResult,
                useType,
                sex,
                mineWorkBean.materialId ?: "",
                FunctionSceneNames.describeScene(scene),
                content
            )
        )
    }

    private fun loadAd() {
        // No ad is loaded unless the dialog's context is itself an Activity.
        val activity = context as? Activity ?: return
        // The ad is placed into the flAd FrameLayout from this dialog's layout.
        AdManager3.Builder(AdTag.AD_33004).enableForceLoad()
            .withAdContainer(AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
            .build().showAd(activity)
    }

    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success
}
