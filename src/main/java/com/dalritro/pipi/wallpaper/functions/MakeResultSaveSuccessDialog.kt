/*
 * A centered popup shown after a save. Tapping tvKnow sends 1 to the callback and then calls
 * dismiss(), and onDismiss sends 0. When the popup is created, an ad is loaded with forced loading
 * into the flAd container of its layout.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.Callback3

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: Callback3<Int>,
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_make_result_save_success

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        // Without an Activity context the popup still works but shows no ad.
        val act = context as? Activity ?: return
        AdManager3.Builder(AdTag.AD_33004)
            .enableForceLoad()
            .withAdContainer(AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
            .showAd(act)
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.call(0)
    }

}
