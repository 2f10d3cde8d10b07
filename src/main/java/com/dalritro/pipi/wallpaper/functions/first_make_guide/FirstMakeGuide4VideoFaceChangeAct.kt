/*
 * Shows a first-use guide for video face change: a finger hint animates and a sample video for the
 * user's gender plays, while a request fetches material beans and keeps the one matching that
 * gender. Tapping make opens a one-face picker for that bean. The chosen media then goes through
 * an access check that either launches MakingAct directly or first shows a VIP dialog and an
 * ad-unlock dialog. Tracking events fire on show, on make and on back, each tagged with the user's
 * gender code. The video player is created with the activity and released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.ApiContracts
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener

class FirstMakeGuide4VideoFaceChangeAct: BaseActivity() {

    companion object {
        /**
         * Launches with no extras; all data comes from the request in initRequest and from
         * UserState.
         */
        fun start(context: Context) {
            val intent = Intent(context,FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the request succeeds with a bean for the current gender, and
     * pickFaceAndMake refuses to go on while it is null.
     */
    private var selectedBean: MaterialBean? = null
    private val videoPlayer = MyVideoPlayer(this)

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun initRequest() {
        super.initRequest()
        // Both callbacks dismiss the loading indicator. On failure or a null response selectedBean
        // stays unset, so tapping make only shows a toast.
        ActionRequests().postRequestOnly(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(response: JSONObject?) {
                Analytics.dismissLoading()
                if (response != null) {
                    val resultStr = response.optString(StringDecoder.decode(""))
                    // The cast allows a null list when parsing yields nothing, and orEmpty turns
                    // that into an empty list, so the gender pick simply selects nothing.
                    val dataObjList = GsonUtils.fromJson<ArrayList<MaterialBean>>(resultStr, GsonUtils.getListType(
                        MaterialBean::class.java)) as ArrayList<MaterialBean>?
                    pickBeanForGender(dataObjList.orEmpty())
                }
            }

            override fun onFailure(response: JSONObject?) {
                Analytics.dismissLoading()
            }
        })
    }

    override fun initListener() {
        super.initListener()
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker.track(StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code
                )
            )

            pickFaceAndMake()
        }
    }

    override fun initWidget() {
        super.initWidget()
        // Starts the finger hint animation once, when the widgets are set up.
        val finger = findViewById<ImageView>(R.id.imgFinger)
        val anim = AnimationUtils.loadAnimation(this@FirstMakeGuide4VideoFaceChangeAct, R.anim.anim_effects_guide_dialog_finger)
        finger.startAnimation(anim)

        // 播放视频
        val video = if(UserState.gender == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        // Any gender other than BOY gets the girl clip.
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.surfaceView), video)

    }

    override fun onStart() {
        super.onStart()

        // Runs every time the activity becomes visible, so coming back from the picker or a dialog
        // flow fires this event again.
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code
            )
        )
    }

    /**
     * 选择一个性别的数据
     */
    private fun pickBeanForGender(beanList: List<MaterialBean>) {
        val currGender = UserState.gender.code
        // Every bean is checked, so when several match the gender the last one wins. If none
        // match, selectedBean keeps its earlier value.
        beanList.forEach {
            if(it.gender == currGender) {
                selectedBean = it
            }
        }
    }

    private fun pickFaceAndMake() {
        // Copied to a local so the null check smart-casts for the call below.
        val selectedBean = selectedBean
        if(selectedBean == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // Limits the picker to one face. Cancelling does nothing and leaves the guide open, while
        // a picked media goes on to the access check.
        SpecialEffectsModuleHelper.showFaceSelection(
            this,
            selectedBean,
            FunctionScene.VIDEO_FACE_CHANGE,
            maxFaceCount = 1,
            object : SpecialEffectsModuleHelper.MediaPickCallback {

                override fun onMediaSelected(media: LocalMedia) {
                    processSelected(this@FirstMakeGuide4VideoFaceChangeAct.selectedBean!!, media)
                }

                override fun onCancel() {

                }

            }
        )
    }

    private fun processSelected(selectedBean: MaterialBean, media: LocalMedia) {

        // Example: a VIP user, or one with free uses left, goes straight to MakingAct. A non-VIP
        // with none left sees the ad-unlock dialog when the remote flag is on or the face scene
        // count is nonzero, and otherwise sees the VIP dialog first.
        if(!UserState.isVip() && !SpecialEffectsModuleHelper.hasFreeCount()) {
            if(UserState.isRemoteFlagOn() || SpecialEffectsModuleHelper.getFaceSceneCount() != 0) {
                showUnlockDialog(selectedBean, media)
            } else {
                showVipGate(selectedBean, media )
            }
            return
        }
        // Unlike the ad-reward path, this launch keeps the guide activity open behind MakingAct.
        openMakingAct(selectedBean, media)
    }

    private fun openMakingAct(selectedBean: MaterialBean, media: LocalMedia) {
        MakingAct.launch(this, selectedBean, media, FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE)
    }

    /**
     * vip制作
     */
    private fun showVipGate(selectedBean: MaterialBean, media: LocalMedia) {
        VipDialogManager.showVipDialog(
            this,
            VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.VIDEO_FACE_CHANGE,
                selectedBean
            ),
            object : VipGrantListener {
                override fun onGranted() {
                    openMakingAct(selectedBean, media)
                }

                // Closing the VIP dialog without a grant falls through to the ad-unlock dialog, so
                // the user gets a second route before the guide ends.
                override fun close() {
                    super.close()
                    showUnlockDialog(selectedBean, media)
                }

            })
    }

    /**
     * 广告解锁
     */
    private fun showUnlockDialog(
        selectedBean: MaterialBean,
        media: LocalMedia,
    ) {
        EffectsFaceChangeAdUnlockDialog.show(
            this, EffectsFaceChangeAdUnlockDialog.Params(
                bean = selectedBean,
                localMedia = media,
                categoryName = EffectsDetailAct.detailInfo?.category?.categoryName ?: "",
                scene = FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.Callback {
                override fun onReward() {
                    openMakingAct(selectedBean, media)
                    // Both outcomes of the ad dialog finish the guide, so after a reward the user
                    // lands in MakingAct with the guide gone.
                    finish()
                }

                override fun close() {
                    finish()
                }
            }
        )
    }

    override fun onBackPressed() {
        // Tracked before super, so both the rlBack button and the system back key report this
        // event.
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code
            )
        )
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player created when the activity was constructed; it must not be used after
        // this point.
        videoPlayer.release2()
    }

}
