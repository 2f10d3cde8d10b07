/*
 * Shows the finished output of a make operation, either as a looping video for the two video
 * scenes or as a still image for the image scene, and offers buttons to save it, open sharing
 * apps, go to the main screen or pick another material. A caller uses start, which puts the
 * result's origin in the shared companion field currentSource and passes the output path and both
 * scenes as intent extras. initData reads the extras back, and initWidget then decides which views
 * and buttons to show. currentSource stays set until onDestroy clears it, and the visibility,
 * tracking and post-save branches all check whether it holds a material or a user work. Saving
 * goes through MediaSaver with a callback that re-enables the save button and, on success, opens
 * the save-success dialog.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import org.greenrobot.eventbus.EventBus
import unnamed.Analytics
import unnamed.Callback3
import unnamed.ChangeMaterialEvent
import unnamed.EventTracker
import unnamed.ExecInfo
import unnamed.FunctionSceneNames
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.PopupBuilder

/**
 * 描述:制作结果
 */
class MakeResultAct : BaseActivity() {

    companion object {

        /**
         * Shared by every instance; start sets it before launching, initWidget, tracking and save
         * handling read it, and onDestroy resets it to null.
         */
        var currentSource: ResultSource? = null

        fun start(
            context: Context,
            resultSource: ResultSource,
            outputPath: String,
            func: FunctionScene,
            business: BusinessScene = BusinessScene.COMMON
        ) {
            // Assigned before startActivity so that the new instance finds it already set when
            // initWidget runs.
            currentSource = resultSource
            val intent = Intent(context, MakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), outputPath)
            // Each put uses the same decoded key expression as the matching read in initData, so
            // both sides must change together.
            intent.putExtra(StringDecoder.decode(""), func)
            intent.putExtra(StringDecoder.decode(""), business)
            context.startActivity(intent)
        }
    }

    /**
     * Classifies the origin of a result by the runtime type of item; a null item makes both checks
     * false, which hides the change button and turns every tracking call into a no-op.
     */
    class ResultSource {
        var item: ExecInfo? = null
        var label = ""

        fun isMaterial(): Boolean {
            return item is MaterialBean
        }

        fun isMineWork(): Boolean {
            return item is MineWorkBean
        }
    }

    /**
     * Created on first access, and onStart touches it for every scene, so image scenes also build
     * a player that is never given media; REPEAT_MODE_ONE loops the single item without end.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setRepeatMode(Player.REPEAT_MODE_ONE)
            addListener(object : Player.Listener {
                // Reading player inside its own lazy initializer works only because this callback
                // fires later, after the builder has returned and the lazy value is stored.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // 就绪后若未在播放则开始播放
                    if (playbackState == Player.STATE_READY && !player.isPlaying) {
                        player.play()
                    }
                }
            })
        }
    }
    /**
     * Set to true when a save starts and read by exitWithFeedback.
     */
    private var saving = false

    /**
     * The three fields keep these defaults when the launching intent lacks the matching extra.
     */
    private var sourcePath = ""
    private var functionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var businessScene = BusinessScene.COMMON

    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }

    override fun initData() {
        super.initData()
        sourcePath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // The safe cast falls back to the default both when the extra is missing and when it holds
        // another type.
        functionScene =
            intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene =
            intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        // Logs the result screen being shown; nothing is sent unless currentSource holds a
        // material or a user work.
        trackSaveEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener { v: View -> this.onCloseClicked(v) }
        ivWxShared.setOnClickListener { v: View -> this.onWechatClicked(v) }
        ivDyShared.setOnClickListener { v: View -> this.onDyShareClicked(v) }
        ivKsShared.setOnClickListener { v: View -> this.onKsShareClicked(v) }
        llChange.setOnClickListener { v: View -> this.onChangeClicked(v) }
        llMain.setOnClickListener { v: View -> this.onMainClicked(v) }
        llSave.setOnClickListener { v: View -> this.onSaveClicked(v) }
    }

    override fun initWidget() {
        super.initWidget()
        Tag.logMessage(StringDecoder.decode("") + functionScene.des)
        // The guide flow shows only the main-screen button. Otherwise the change button appears
        // only for material sources, and every other case hides both buttons.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }
            else -> {
                if (currentSource?.isMaterial() == true) {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                } else {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }
        // Video scenes bind the player and start it, and the image scene loads the file with
        // Glide. Any other scene leaves both preview views as the layout defines them.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE
                surfaceView.setUseController(false)//取消控制条
                //用setresizemode方法手动做出适应效果
                surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                surfaceView.setPlayer(player)
                val uri = Uri.parse(sourcePath)
                val mediaItem: MediaItem = MediaItem.fromUri(uri)//传入视频资源的uri
                player.setMediaItem(mediaItem)//将媒体项目传递给ExoPlayer。
                player.prepare()//准备EXOPlayer对象以开始播放所需资源
                player.play()
            }
            FunctionScene.IMG_FACE_CHANGE -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                Glide.with(this)
                    .load(sourcePath)
                    .into(imgPreView)
            }
            else -> {}
        }
        // 首次必成功弹窗
        if (currentSource?.isMaterial() == true) {
            // The short centered toast appears first, then handleFirstSuccess receives the scene
            // for the first-success dialog; both happen only for material sources.
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false)
                .show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.handleFirstSuccess(MakeSuccess4FirstDialog.Params(functionScene))
        }
    }

    override fun onBackPressed() {
        // In the guide flow the back key is ignored, so the user can leave only through the close
        // or main-screen button.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }
        exitWithFeedback()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Release failures are caught and printed so that currentSource is still cleared below.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentSource = null
    }

    override fun onStart() {
        super.onStart()
        // Together with pause in onStop, this ties playback to the activity being visible; in
        // image scenes the player has no media item, so there is nothing to play.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    private fun onSaveClicked(v: View) {
        trackSaveEvent(StringDecoder.decode(""))
        saveMedia()
    }

    private fun onKsShareClicked(v: View?) {
        trackSaveEvent(StringDecoder.decode(""), extParamValue = StringDecoder.decode(""))
        AppLinkHelper.openApp(
            this,
            AppLinkHelper.AppInfo.KS
        )
    }

    private fun onDyShareClicked(v: View?) {
        trackSaveEvent(StringDecoder.decode(""), extParamValue = StringDecoder.decode(""))
        AppLinkHelper.openApp(
            this,
            AppLinkHelper.AppInfo.DouYin
        )
    }

    private fun onCloseClicked(v: View?) {
        exitWithFeedback()
    }

    private fun onMainClicked(v: View?) {
        // Closes the guide activity first so it is not left in the back stack, then hands
        // MainActivity.launch a lambda that builds an intent with CLEAR_TOP and NEW_TASK.
        ActivityUtils.finishActivity(FirstMakeAct::class.java)
        MainActivity.launch(this) {
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    private fun onChangeClicked(v: View?) {
        // The safe cast yields null for non-material sources, so each field below falls back to an
        // empty string.
        val material = currentSource?.item as? MaterialBean
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                currentSource?.label ?: "",
                material?.unlockType()?.des ?: "",
                UserState.gender.code,
                material?.videoNo ?: "",
                FunctionSceneNames.describeScene(functionScene),
                material?.name ?: ""
            )
        )
        // Posts the event on the default EventBus, then closes this screen.
        EventBus.getDefault().post(ChangeMaterialEvent())
        finish()
    }

    private fun onWechatClicked(v: View?) {
        trackSaveEvent(StringDecoder.decode(""), extParamValue = StringDecoder.decode(""))
        AppLinkHelper.openApp(
            this,
            AppLinkHelper.AppInfo.Wechat
        )
    }

    /**
     * Disables the save button to block repeated taps until the callback re-enables it; the
     * loading indicator is shown before dispatching by scene.
     */
    private fun saveMedia() {
        saving = true
        llSave.isEnabled = false

        val callback = object : MediaSaveCallback {
            override fun onSuccess() {
                // Both outcomes re-enable the button and dismiss the loading indicator; only
                // success goes on to onSaveSuccess.
                llSave.isEnabled = true
                Analytics.dismissLoading()
                onSaveSuccess()
            }

            override fun onError(error: MediaSaveError) {
                llSave.isEnabled = true
                Analytics.dismissLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        Analytics.showLoading(StringDecoder.decode(""))
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                MediaSaver.saveVideo(this, sourcePath, callback)
            }
            FunctionScene.IMG_FACE_CHANGE -> {
                MediaSaver.saveImage(this, sourcePath, callback)
            }
            else -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    private fun showSaveSuccessDialog() {
        val dialog = MakeResultSaveSuccessDialog(this, functionScene)
        PopupBuilder.Builder(this)
            .asCustom(dialog).show()
    }

    /**
     * The first callback receives whether the user was satisfied. If so, the satisfy dialog opens
     * when getGoodIdeas is non-empty, otherwise the screen finishes; the unsatisfied path mirrors
     * this with getBadIdeas and the displeasure dialog. The second callback, and each follow-up
     * dialog's callback, finish only on a true flag. When skipCheckDialog is true, no branch
     * finishes. Each result is cast with as Boolean, so a non-Boolean value throws.
     */
    private fun showFeedbackDialog(skipCheckDialog: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(
            this,
            skipCheckDialog,
            functionScene,
            Callback3 { result ->
                val isSatisfy = result as Boolean
                if (isSatisfy) {
                    if (SpecialEffectsModuleHelper.getGoodIdeas().isEmpty()) {
                        if (!skipCheckDialog) {
                            finish()
                        }
                    } else {
                        CustomerFeedbackSatisfyDialog.show(
                            this@MakeResultAct,
                            functionScene,
                            Callback3 { satisfyResult ->
                                val continueFlag = satisfyResult as Boolean
                                if (continueFlag && !skipCheckDialog) {
                                    finish()
                                }
                            }
                        )
                    }
                } else {
                    if (SpecialEffectsModuleHelper.getBadIdeas().isEmpty()) {
                        if (!skipCheckDialog) {
                            finish()
                        }
                    } else {
                        CustomerFeedbackDispleasureDialog.show(
                            this@MakeResultAct,
                            functionScene,
                            Callback3 { displeasureResult ->
                                val continueFlag = displeasureResult as Boolean
                                if (continueFlag && !skipCheckDialog) {
                                    finish()
                                }
                            }
                        )
                    }
                }
            },
            Callback3 { result ->
                val continueFlag = result as Boolean
                if (continueFlag && !skipCheckDialog) {
                    finish()
                }
            }
        )
    }

    private fun exitWithFeedback() {
        // The guide flow opens the main screen before finishing. A material source logs the exit
        // event first, and any other source just finishes.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.launch(this)
            finish()
        } else {
            if (currentSource?.isMaterial() == true) {
                trackSaveEvent(StringDecoder.decode(""))
                if (!saving) {
                    finish()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Material sources log the save-success event and show the dialog, user works only show the
     * dialog, and any other source gets neither.
     */
    private fun onSaveSuccess() {
        if (currentSource?.isMaterial() == true) {
            trackSaveEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            showSaveSuccessDialog()
        } else if (currentSource?.isMineWork() == true) {
            showSaveSuccessDialog()
        }
    }

    /**
     * Chooses the tracker by source type and sends nothing when the source is neither type. The
     * eventType argument is passed on as the trackers' location, so their own eventType parameter
     * keeps its default.
     */
    private fun trackSaveEvent(
        blockStatus: String,
        eventType: String = StringDecoder.decode(""),
        extHint: String = "",
        extParamName: String = "",
        extParamValue: String = ""
    ) {
        if (currentSource?.isMaterial() == true) {
            trackMaterialSave(
                blockStatus,
                location = eventType,
                extHint = extHint,
                extParamName = extParamName,
                extParamValue = extParamValue
            )
        } else if (currentSource?.isMineWork() == true) {
            trackMineWorkSave(
                blockStatus,
                location = eventType,
                extHint = extHint,
                extParamName = extParamName,
                extParamValue = extParamValue
            )
        }
    }

    private fun trackMaterialSave(
        blockStatus: String,
        eventType: String = StringDecoder.decode(""),
        location: String = StringDecoder.decode(""),
        extHint: String = "",
        extParamName: String = "",
        extParamValue: String = ""
    ) {
        // Returns early when the source is not a material. The category name comes from the static
        // EffectsDetailAct.detailInfo and is empty when that is null.
        val material = currentSource?.item as? MaterialBean ?: return
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                eventType,
                blockStatus,
                location,
                EffectsDetailAct.detailInfo?.category?.categoryName ?: "",
                material.unlockType().des,
                UserState.gender.code,
                material.videoNo ?: "",
                FunctionSceneNames.describeScene(functionScene),
                extParamValue,
                material.name ?: ""
            )
        )
    }

    private fun trackMineWorkSave(
        blockStatus: String,
        eventType: String = StringDecoder.decode(""),
        location: String = StringDecoder.decode(""),
        extHint: String = "",
        extParamName: String = "",
        extParamValue: String = ""
    ) {
        // Returns early when the source is not a user work; this event carries fewer fields than
        // the material one, namely the material id, the scene name and extParamValue.
        val item = currentSource?.item as? MineWorkBean ?: return
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                eventType,
                blockStatus,
                location,
                item.materialId ?: "",
                FunctionSceneNames.describeScene(functionScene),
                extParamValue
            )
        )
    }
}
