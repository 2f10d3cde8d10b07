/*
 * Guides a new user to a first creation. On creation it requests a material list, keeps the first
 * item whose gender matches UserState (or the first item), and plays that item's video in the
 * player view. The make button asks the user to pick a media item and then opens MakingAct with
 * the stored material and that media. The pass button opens MainActivity instead. selectedMaterial
 * is shared state: handleMaterials writes it after the request and startMake reads it, so making
 * works only once a material has loaded.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts
import unnamed.EventTracker
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.StringDecoder
import unnamed.UserState

class FirstMakeAct : BaseActivity() {

    /**
     * This stays null until handleMaterials stores a choice. If the list is empty or the request
     * fails it stays null, and startMake then shows a toast instead of opening the picker.
     */
    private var selectedMaterial: MaterialBean? = null
    /**
     * The player is built with the activity at construction time. It is released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1.0f)

    override fun getLayoutId(): Int = R.layout.activity_first_make

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvMake).setOnClickListener { onMakeClick(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }
    }

    override fun initWidget() {
        super.initWidget()
        val anim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        findViewById<TextView>(R.id.tvMake).startAnimation(anim)
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initRequest() {
        super.initRequest()
        // Both callbacks dismiss this loading indicator first, whatever the response contains.
        Analytics.showLoading()
        ActionRequests().requestMaterialPageData(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                Analytics.dismissLoading()
                if (json != null) {
                    val dataStr = json.optString(StringDecoder.decode(""))
                    // The field is parsed as a JSON list of MaterialBean. A null result becomes an
                    // empty list through orEmpty, so handleMaterials never receives null.
                    val materials = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        dataStr, GsonUtils.getListType(MaterialBean::class.java)
                    )
                    handleMaterials(materials.orEmpty())
                }
            }

            override fun onFailure(json: JSONObject?) {
                Analytics.dismissLoading()
            }
        })
    }

    private fun handleMaterials(list: List<MaterialBean>) {
        var played = false
        if (list.isNotEmpty()) {
            // prefer the first material matching the user's gender, otherwise the first one
            val index = list.indexOfFirst { it.gender == UserState.gender.code }
            // indexOfFirst returns -1 when no gender matches. For genders [2,1,1] and user code 1
            // the index is 1. For user code 3 it is -1, so element 0 is used.
            selectedMaterial = list[if (index < 0) 0 else index]
            val video = selectedMaterial?.videoUrl
            // A null videoUrl still leaves selectedMaterial set, so making works, but nothing
            // plays.
            if (video != null) {
                Tag.logWithDefaultTag(StringDecoder.decode("") + video)
                videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), video)
                played = true
            }
        }
        // This covers an empty list or a material without a video. The success callback has
        // already dismissed the indicator once before this call.
        if (!played) {
            Analytics.dismissLoading()
        }
    }

    private fun onMakeClick(view: View) {
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")))
        startMake()
    }

    private fun onPassClick(view: View) {
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")))
        // The main screen opens and this one finishes, so the guide is not left on the back stack.
        MainActivity.launch(this)
        finish()
    }

    private fun startMake() {
        if (selectedMaterial == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // MakingAct opens only after the picker reports a selection. The !! below runs inside that
        // later callback, after the null check above has passed.
        pickMedia { media ->
            MakingAct.launch(
                this,
                selectedMaterial!!,
                media,
                FunctionScene.VIDEO_FACE_CHANGE,
                BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    private fun pickMedia(onMediaPicked: (LocalMedia) -> Unit) {
        MediaPicker.selectMedia(this,
            MediaPicker.SelectParams(FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, PageTag("")),
            object : MediaPickCallback {
                // Cancelling leaves the user on this screen with nothing launched.
                override fun cancel() {}
                override fun onSelected(media: LocalMedia) {
                    onMediaPicked.invoke(media)
                }
            })
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")))
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release2()
    }

    /**
     * super is not called, so back is consumed. The make or pass buttons are the ways forward.
     */
    override fun onBackPressed() {
        // prevent back press
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }
}
