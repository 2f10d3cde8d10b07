/*
 * Full-screen VIP status popup that shows the membership expiry date and plays a background video.
 * It can only be built through Launcher.show. onCreate runs execute() and resolves sceneTag from
 * params.grantScene, and from functionScene when the scene is a function unlock. onShow then saves
 * today's date and marks the dialog as shown in VipDialogManager before reporting exposure with
 * that tag. onDismiss clears the mark. A single MyVideoPlayer serves both startVideo and
 * updateBgVideo and is released in onDestroy.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.view.View
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.dialog_vip_state.view.*
import unnamed.EventTracker
import unnamed.Executable
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipDialogManager

/**
 * VIP 状态弹窗：展示会员到期日期并播放背景视频
 */
class VipStateDialog private constructor(
    activity: Activity,
    params: VipViewCommon.Params
) : BaseFullScreenPopupView(activity), Executable {

    /** Activity上下文 */
    var mActivity: Activity = activity

    /**
     * Read on every use, so reassigning it changes what the next updateBgVideo plays and what
     * later events send.
     */
    var params: VipViewCommon.Params = params

    /** 视频播放器 */
    private val player = MyVideoPlayer(activity)

    /**
     * Starts empty and is filled in onCreate. Scenes with no matching branch leave it as "".
     */
    private var sceneTag = ""

    /**
     * 获取背景视频资源ID
     */
    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    override fun execute() {
        super.execute()
    }

    /**
     * 获取弹窗布局ID
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state


    /**
     * 弹窗关闭时清空VIP单例状态
     */
    override fun onDismiss() {
        super.onDismiss()
        VipDialogManager.clearDialogShown()
    }


    /**
     * 刷新VIP日期信息
     */
    override fun refreshVipDate() {
        // The callback ignores code and reads the cached user info. When loadUserInfo returns
        // null, the decoded fallback text is shown.
        UserState.fetchDeviceInfo(object : UserState.LoginResultCallback {
            override fun onResult(code: Int) {
                tvVipDate.text = UserState.loadUserInfo()?.vipDate ?: StringDecoder.decode("")
            }

        })
    }

    /**
     * 延迟启动视频播放
     */
    override fun startVideoDelayed() {
        // Even with a zero delay, startVideo is queued on the view's message queue instead of
        // running inline.
        this.flCover.postDelayed({
            startVideo()
        }, 0)
    }

    /**
     * 开始播放视频
     */
    private fun startVideo() {
        // The cover is hidden before playback so the video surface is visible once it starts.
        flCover.visibility = View.GONE
        playerView.visibility = View.VISIBLE
        player.playBackground(mActivity, playerView)
    }

    /**
     * 弹窗销毁时释放播放器资源
     */
    override fun onDestroy() {
        super.onDestroy()
        // After release2, startVideo and updateBgVideo must not be called on this instance.
        player.release2()
    }

    /**
     * 绑定返回按钮点击事件
     */
    override fun bindBackClick() {
        imgBack.setOnClickListener { onBackClick(it) }
    }

    /**
     * 弹窗显示时保存日期并设置VIP单例状态
     */
    override fun onShow() {
        // The dialog is marked as shown before tracking. This pairs with clearDialogShown in
        // onDismiss.
        super.onShow()
        VipDialogManager.apply {
            saveTodayDate()
            markDialogShown()
        }
        // 上报弹窗曝光
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code,
                params.baseBean?.execId ?: "",
                sceneTag,
                params.baseBean?.extName ?: ""
            )
        )
    }

    /** 创建时执行任务并解析入口场景标签 */
    override fun onCreate() {
        super.onCreate()
        // Runs before sceneTag is resolved.
        this.execute()

        // Example: FUNCTION_UNLOCK with VIDEO_FACE_CHANGE picks the video face-change branch.
        // FUNCTION_UNLOCK with any other function scene yields "".
        sceneTag =
            when (this.params.grantScene) {

                VipViewCommon.GrantScene.FIRST_LAUNCH -> {
                    StringDecoder.decode("")
                }

                VipViewCommon.GrantScene.OTHER_LAUNCH -> {
                    StringDecoder.decode("")
                }

                VipViewCommon.GrantScene.HOME_ENTRY -> {
                    StringDecoder.decode("")
                }

                VipViewCommon.GrantScene.MINE_ENTRY -> {
                    StringDecoder.decode("")
                }

                VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                    StringDecoder.decode("")
                }

                // 功能解锁入口按功能场景区分
                VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                    when (params.functionScene) {
                        FunctionScene.IMG_FACE_CHANGE -> {
                            StringDecoder.decode("")
                        }

                        FunctionScene.VIDEO_FACE_CHANGE -> {
                            StringDecoder.decode("")
                        }

                        FunctionScene.PORTRAIT_DRIVER -> {
                            StringDecoder.decode("")
                        }

                        else -> {
                            ""
                        }
                    }

                }

                else -> {
                    ""
                }
            }

    }

    /**
     * 更新背景视频
     */
    override fun updateBgVideo() {
        // Plays the raw resource from params.bgVideoResId as it stands at call time.
        player.playRawResource(playerView, getBgVideoResId())
    }

    /**
     * 返回按钮点击事件
     */
    private fun onBackClick(view: View) {
        // 上报返回按钮点击
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code,
                sceneTag,
                params.baseBean?.extName ?: ""
            )
        )
        // dismiss() leads to onDismiss, which clears the shown mark.
        dismiss()
    }


    companion object Launcher {
        /**
         * 显示VIP状态弹窗
         * @param activity 当前Activity
         * @param params VIP弹窗参数实体
         */
        fun show(activity: Activity, params: VipViewCommon.Params) {
            // Each call builds a new instance. Nothing here stops a second dialog from opening
            // while one is already showing.
            PopupBuilder.Builder(activity).asCustom(VipStateDialog(activity, params)).show()
        }

    }
}
