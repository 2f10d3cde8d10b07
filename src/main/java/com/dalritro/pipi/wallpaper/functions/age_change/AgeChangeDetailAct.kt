/*
 * Entry page for one age-change direction. The intent's type code picks the background image and,
 * when ivSet is tapped, the scene and page tag passed to MediaPicker. A picked photo is forwarded
 * with its type to AgeChangeExecAct.startExec; cancelling the picker leaves the page as it is, and
 * ivClose finishes it. Every code other than CHANGE_TO_OLD's is handled as the young direction.
 * Each interaction goes through reportEvent, which re-reads the intent for the direction label.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder

/**
 * 年龄变化详情页
 */
class AgeChangeDetailAct : BaseActivity() {

    companion object{
        /**
         * Launches the page with the type's code as an int extra; the page reads it back with
         * CHANGE_TO_YOUNG as the default when it is absent.
         */
        fun start(context:Context,type:AgeChangeExecAct.Type){
            val intent = Intent(context,AgeChangeDetailAct::class.java)
            intent.putExtra(StringDecoder.decode(""), type.code)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the young code until initWidget replaces it with the value from the intent.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId() = R.layout.activity_age_change_detail

    override fun initData() {
        super.initData()
        reportEvent("", target = StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // Reads changeType at tap time, so the choice follows the value set in initWidget; for
            // example, CHANGE_TO_OLD gives AGE_CHANGE_OLD and any other code gives
            // AGE_CHANGE_YOUNG.
            val params =  MediaPicker.SelectParams(
                if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG,
                if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) PageTag(StringDecoder.decode("")) else PageTag(StringDecoder.decode(""))
            )
            MediaPicker.selectMedia(this,params,object :
                MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    // The type is taken from the intent again rather than from changeType, and
                    // mapped through fromCode.
                    val type = AgeChangeExecAct.Type.fromCode(intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code))
                    AgeChangeExecAct.startExec(this@AgeChangeDetailAct,media,type)
                }

                override fun cancel() {

                }

            })
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            finish()
        }
    }

    override fun initWidget() {
        super.initWidget()
        changeType = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        Glide
            .with(this)
            .load(if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .apply(RequestOptions())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    /**
     * source and target fall back to decoded defaults; the change label is recomputed from the
     * intent on each call and sent after source, action and target.
     */
    private fun reportEvent(action: String, source: String = StringDecoder.decode(""), target: String = StringDecoder.decode("")) {
        val change = if (intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""),source,action,target,change))
    }

}
