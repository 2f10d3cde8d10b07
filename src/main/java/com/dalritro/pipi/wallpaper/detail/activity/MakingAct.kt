/*
 * Runs one media-generation task for a chosen material and the user's local media, and shows its
 * progress until it succeeds, fails or is cancelled. The launch method packs the material, media
 * and scene values into the intent. initData unpacks them, loads the thumbnail and submits the
 * task right away. The task callback moves the progress bar, then either opens the result screen
 * (behind a download and VIP dialog for non-VIP users in the first-make guide) or shows an error
 * and closes. Back presses always go through a retain dialog before the task is cancelled. The
 * scene fields, makeParams and startTime are shared by these paths.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct

import kotlin.random.Random

import unnamed.Callback3
import unnamed.AdContainer
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.loadImage
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.TaskCallback
import unnamed.TaskError
import unnamed.UrlConfig
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener

class MakingAct : BaseActivity() {

    /**
     * Set only after the intent JSON parses, so onBackPressed skips its tracking while this is
     * still null.
     */
    private var makeParams: MakeParams? = null
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Set at submission; onBackPressed uses it to report how many seconds the user waited.
     */
    private var startTime = 0L
    /**
     * Stays COMMON until initData reads the intent extra. It decides the guide-only UI, the VIP
     * gate, the exit path and the tracking label.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Travels through the intent as a Gson JSON string, so both fields must survive a Gson round
     * trip.
     */
    data class MakeParams(
        val bean: MaterialBean, // 素材
        val media: LocalMedia // 本地媒体
    )

    companion object {
        /**
         * The three extra keys must match the ones initData reads. mode and businessScene go in as
         * Serializable extras, while the two objects go in as one JSON string.
         */
        fun launch(
            context: Context,
            bean: MaterialBean,
            media: LocalMedia,
            mode: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            val params = MakeParams(bean, media)
            val jsonStr = GsonUtils.toJson(params)
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(StringDecoder.decode(""), jsonStr)
            intent.putExtra(StringDecoder.decode(""), mode)
            intent.putExtra(
                StringDecoder.decode(""),
                businessScene
            )
            context.startActivity(intent)
        }
    }

    /**
     * In the first-make guide the skip text replaces the close icon; otherwise the close icon
     * shows. Both listeners end in onBackPressed.
     */
    override fun initWidget() {
        super.initWidget()
        if (BusinessScene.FIRST_MAKE_GUIDE === businessScene) {
            findViewById<View>(R.id.tvPass).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.ivClose).visibility = View.GONE
        } else {
            findViewById<View>(R.id.tvPass).visibility = View.GONE
            findViewById<View>(R.id.ivClose).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        // The as? casts mean a missing or wrong-typed extra falls back to UNKNOWN or COMMON
        // instead of throwing.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene
            ?: BusinessScene.COMMON
        val jsonStr = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // The try covers parsing, the image load and the task submission. Any exception there
        // prints the trace and closes the screen, so no task starts from partly read params.
        try {
            val params = GsonUtils.fromJson(jsonStr, MakeParams::class.java)
            makeParams = params
            // 加载图片
            loadImage(
                findViewById<View>(R.id.ivImage) as ImageView,
                params.bean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )
            submitTask(params)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun submitTask(params: MakeParams) {
        // Marks the start of the wait, which onBackPressed later turns into elapsed seconds.
        startTime = System.currentTimeMillis()
        // Null ids are sent as empty strings rather than stopping the request.
        val activityId = params.bean.activityId ?: ""
        val videoNo = params.bean.videoNo ?: ""
        val resId = params.bean.materialId ?: ""
        // Any scene not listed, including UNKNOWN, is sent as the video face-change type.
        val modelType = when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> UrlConfig.TaskType.videoFaceChangeType()
            FunctionScene.IMG_FACE_CHANGE -> UrlConfig.TaskType.imgFaceChangeType()
            FunctionScene.PORTRAIT_DRIVER -> UrlConfig.TaskType.portraitDriverType()
            else -> UrlConfig.TaskType.videoFaceChangeType()
        }
        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(activityId, videoNo, resId, modelType),
            params.media,
            functionScene,
            object : TaskCallback {

                override fun onSubmitted(taskResult: SubmitTaskBean) {
                    // The factor is 100 to 299. With processTime 10, for example, the bar is
                    // animated toward a value from 1000 to 2990.
                    val random = Random.nextInt(100, 300) // 随机系数
                    val progress = taskResult.processTime * random
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).animateProgress(progress)
                    trackEvent(
                        objectId = StringDecoder.decode(""),
                        activityEnter = params.bean.unlockType().des,
                        activityId = params.bean.videoNo ?: "",
                        renderDuration = taskResult.processTime.toString(),
                        algExpName = params.bean.name ?: ""
                    )
                }

                override fun onSuccess(task: FaceTaskVideoInfo) {
                    processResult(params, task)
                }

                // Shows the error's own message when it has one, otherwise a fixed fallback text.
                // In both cases the screen closes.
                override fun onFailure(error: TaskError) {
                    // 获取错误信信息
                    val errMsg = error.message
                    // 显示错误提示
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(errMsg)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    // 任务失败，退出页面
                    finish()
                }
            }
        )
    }

    private fun processResult(
        params: MakeParams, videoEntity: FaceTaskVideoInfo
    ) {
        // The unlock report and the free-count use happen on every success, before the VIP check
        // picks a branch.
        prepareEffectParams(params.bean)
        SpecialEffectsModuleHelper.consumeFreeCount()

        // Only non-VIP users inside the first-make guide take the download-then-VIP-dialog path.
        // Everyone else goes straight to the result, and this screen closes.
        if (!UserState.isVip() && businessScene === BusinessScene.FIRST_MAKE_GUIDE) {
            // showVipDialog runs only when downloadFile invokes the callback.
            VipDialogManager.downloadFile(this, videoEntity.videoUrl) {
                showVipDialog(params, videoEntity)
            }
        } else {
            openResult(params, videoEntity)
            finish()
        }
    }

    /**
     * 打开结果页面
     */
    private fun openResult(params: MakeParams, videoEntity: FaceTaskVideoInfo) {
        MakeResultAct.start(
            this,
            MakeResultAct.ResultSource().apply {
                item = params.bean
                // The label comes from EffectsDetailAct's shared detailInfo and is empty when no
                // category is held there.
                label = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
            },
            videoEntity.videoUrl,
            functionScene,
            businessScene
        )
    }

    private fun showVipDialog(
        params: MakeParams,
        videoEntity: FaceTaskVideoInfo
    ) {
        // processResult calls this only for the first-make guide, so FIRST_LAUNCH is used on that
        // path; other scenes would get UNKNOWN.
        val grantScene: VipViewCommon.GrantScene
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> grantScene = VipViewCommon.GrantScene.FIRST_LAUNCH
            else -> grantScene = VipViewCommon.GrantScene.UNKNOWN
        }
        // The dialog is given FunctionScene.UNKNOWN rather than this screen's functionScene.
        VipDialogManager.showVipDialog(
            this, VipViewCommon.Params(
                grantScene,
                FunctionScene.UNKNOWN,
                params.bean
            ), object : VipGrantListener {
                // A grant opens the result, and closing the dialog returns to the main screen.
                // Either way this screen finishes.
                override fun onGranted() {
                    openResult(params, videoEntity)
                    finish()
                }

                override fun close() {
                    MainActivity.launch(this@MakingAct)
                    finish()
                }
            }
        )
    }

    /**
     * 准备效果参数
     */
    private fun prepareEffectParams(bean: MaterialBean) {
        SpecialEffectsModuleHelper.recordSceneUse(functionScene)
        val effectParams = MakeEffectsExtParams().apply {
            this.bean = bean
            // objectId takes the category name and activityEnter takes the videoNo here, unlike
            // the submit tracking in submitTask.
            objectId = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
            activityEnter = bean.videoNo ?: ""
            eventType = FunctionSceneNames.describeScene(functionScene)
            scene = functionScene
            algExpName = bean.name ?: ""
        }
        SpecialEffectsModuleHelper.reportUnlockEvent(effectParams)
    }

    // 在 flAd 中加载广告
    private fun loadAd() {
        // Shows the ad for tag AD_55001 inside the flAd frame through a container wrapper.
        val builder = AdManager3.Builder(AdTag.AD_55001)
        val adContainer = AdContainer()
        adContainer.setContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.withAdContainer(adContainer).build().showAd(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvPass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The skip text logs its own event first, then follows the same retain-dialog flow
                // as the close icon.
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                onBackPressed()
            }
        })
    }

    /**
     * Outside the guide, this reports the wait in whole seconds once params have loaded. For
     * example, 15,500 ms elapsed gives 15 through integer division. In every scene the back press
     * only opens the retain dialog; leaving happens on confirm.
     */
    override fun onBackPressed() {
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {}
            else -> {
                val params = makeParams
                if (params != null) {
                    val renderUseTime = (System.currentTimeMillis() - startTime) / 1000
                    trackEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.bean.unlockType().des,
                        params.bean.videoNo ?: "",
                        renderUseTime.toString()
                    )
                }
            }
        }
        val dialog = MakingRetainDialog(
            this,
            functionScene,
            businessScene,
            object : Callback3<Boolean> {
                override fun call(param: Boolean) {
                    onConfirmed(param)
                }

                private fun onConfirmed(isConfirmed: Boolean) {
                    // If the user does not confirm, the screen and the running task are kept.
                    if (!isConfirmed) return
                    when (businessScene) {
                        // In the guide, confirming cancels the task, opens the main screen and
                        // closes FirstMakeAct before this screen leaves.
                        BusinessScene.FIRST_MAKE_GUIDE -> {
                            VideoChangeFaceHelper.cancel()
                            MainActivity.launch(this@MakingAct)
                            ActivityUtils.finishActivity(FirstMakeAct::class.java)
                            // Calling the BaseActivity implementation skips this override, so the
                            // retain dialog is not shown again.
                            super@MakingAct.onBackPressed()
                        }
                        else -> {
                            VideoChangeFaceHelper.cancel()
                            // Outside the guide the task is cancelled and the default back
                            // handling runs.
                            super@MakingAct.onBackPressed()
                        }
                    }
                }
            })
        PopupBuilder.Builder(this).asCustom(dialog).show()
    }

    /**
     * Each argument defaults to empty, so callers pass only the values they have, by position or
     * by name.
     */
    private fun trackEvent(
        eventType: String = "",
        objectId: String = "",
        activityEnter: String = "",
        activityId: String = "",
        renderDuration: String = "",
        algExpName: String = ""
    ) {
        // The generation label is one of two decoded strings, chosen by whether the guide scene is
        // active.
        val generationLabel =
            if (businessScene === BusinessScene.FIRST_MAKE_GUIDE) StringDecoder.decode("") else StringDecoder.decode("")
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                generationLabel,
                eventType,
                objectId,
                EffectsDetailAct.detailInfo?.category?.categoryName ?: "",
                activityEnter,
                UserState.gender.code,
                activityId,
                FunctionSceneNames.describeScene(functionScene),
                renderDuration,
                algExpName
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }
}
