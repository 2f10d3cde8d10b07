/*
 * Shows a finished hair-change image from a URL passed in the launching intent. It lets the user
 * close the screen, open other apps to share, go to the hair-change detail screen, or save the
 * image to the device. Launcher.launch stores the ResultHolder in a companion field that
 * reportEvent reads, then starts the activity with the URL extra. Each button tap, and each
 * onStart, reports an analytics event. Saving disables the save row and shows a loading dialog,
 * and both MediaSaver callbacks re-enable the row and dismiss the dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import unnamed.Callback3
import unnamed.EventTracker
import unnamed.ExecInfo
import com.bumptech.glide.Glide
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.PopupBuilder
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {

    /**
     * The extra is read lazily on first use in initWidget; a missing extra becomes an empty
     * string, so Glide and MediaSaver never receive null.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_make_result

    override fun initWidget() {
        super.initWidget()
        // Loading as a bitmap keeps the shown image static.
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        // Each share button only reports an event and opens another app; the image itself is not
        // handed over.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), btnName = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), btnName = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            reportEvent(StringDecoder.decode(""), btnName = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
        }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // Disabling the row before the save starts stops repeated taps from starting parallel
            // saves; both callbacks turn it back on.
            findViewById<LinearLayout>(R.id.llSave).isEnabled = false
            val dialog = SaveLoadingDialog(this)
            // With back-press dismissal off, the loading dialog stays until a MediaSaver callback
            // dismisses it.
            PopupBuilder.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show()
            MediaSaver.saveImage(this, imageUrl, object : MediaSaveCallback {
                override fun onSuccess() {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    dialog.dismiss()
                    val saveDialog = MakeResultSaveSuccessDialog(
                        this@HairChangeMakeResultAct,
                        object : Callback3<Int> {
                            override fun call(value: Int) {
                                // The success dialog passes 0 or 1 for the user's choice; any
                                // other value reports nothing.
                                when (value) {
                                    0 -> reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                                    1 -> reportEvent(StringDecoder.decode(""))
                                }
                            }
                        }
                    )
                    PopupBuilder.Builder(this@HairChangeMakeResultAct)
                        .asCustom(saveDialog)
                        .show()
                }

                override fun onError(e: MediaSaveError) {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    dialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared holder means reportEvent tracks nothing until the next launch sets a
        // new one.
        holder = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every return to the foreground, not only on first display.
        reportEvent("", StringDecoder.decode(""))
    }

    // Tracked only when the handed-over work is a MineWorkBean.
    private fun reportEvent(eventKey: String, type: String = StringDecoder.decode(""), btnName: String = "") {
        // A null holder or null work skips tracking; a null materialId is sent as an empty string.
        val info = holder?.work
        if (info is MineWorkBean) {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    eventKey,
                    type,
                    info.materialId ?: "",
                    btnName
                )
            )
        }
    }

    companion object Launcher {

        /**
         * This single field is shared by all instances: launch sets it and onDestroy clears it.
         */
        var holder: ResultHolder? = null

        fun launch(context: Context, holder: ResultHolder, url: String) {
            // Assigned before startActivity so the new screen already sees it when its first event
            // fires.
            Launcher.holder = holder
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), url)
            context.startActivity(intent)
        }
    }

    class ResultHolder {
        /**
         * Read on every event rather than copied at launch, so a later assignment changes what
         * gets tracked.
         */
        var work: ExecInfo? = null
    }
}
