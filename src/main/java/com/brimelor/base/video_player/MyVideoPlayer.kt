/*
 * Plays a looping video into a StyledPlayerView through one lazily built ExoPlayer that every play
 * call shares. Each public play method hides the controller, sets zoom resizing, and then posts
 * the media setup to the view. The posted task binds the player, sets the item, prepares it and
 * starts playback. Constructing the object registers a lifecycle observer, but only when the
 * activity is an AppCompatActivity. release2 frees the player.
 */
package com.brimelor.base.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.StringDecoder
import unnamed.VipDialogManager

/**
 * 播放组件管理类 - 支持生命周期管理
 * 功能：
 * 1. 播放背景视频
 * 2. 播放指定URL视频
 * 3. 播放raw资源视频
 * 4. 向AppCompatActivity注册生命周期观察者
 */
class MyVideoPlayer(
    var activity: Activity, private var volume: Float = 0f
) {

    // 使用Lazy委托创建播放器
    private val player by lazy {
        // The player is built on first access from a play method, release2 or playerOf, and then
        // reused for every later item.
        ExoPlayer.Builder(activity).build().apply {
            // 1：单曲循环
            setRepeatMode(1)
            addListener(PlayerListener())
            // Inside apply, the bare volume is the player's own property, and it takes the
            // constructor value, so the default 0f starts playback muted.
            volume = this@MyVideoPlayer.volume
        }
    }

    // 使用Lazy委托创建生命周期观察者
    private val observer: LifecycleObserver by lazy {
        // The observer receives this wrapper and is created when registerLifecycleObserver first
        // touches it during init.
        PlayerLifecycleObserver(this)
    }

    // 初始化时注册生命周期观察者
    init {
        // This runs at construction, before any play call; with a plain Activity, no observer is
        // added.
        registerLifecycleObserver()
    }

    /**
     * 播放背景视频
     * @param context 上下文
     * @param playerView 视频播放视图
     */
    fun playBackground(context: Context, playerView: StyledPlayerView) {
        // 尝试从缓存获取视频，若不存在则使用raw资源
        val mediaItem = VipDialogManager.getCacheFile(context)?.let {
            // A cached file wins when getCacheFile returns non-null; otherwise the bundled bg_vip
            // raw resource is used.
            Uri.fromFile(it).toMediaItem()
        } ?: "${StringDecoder.decode("")}${activity.packageName}/${R.raw.bg_vip}".toMediaItem()

        attachMedia(playerView, mediaItem)
    }

    /**
     * 播放指定URL视频
     * @param playerView 视频播放视图
     * @param url 视频地址
     */
    fun playUrl(playerView: StyledPlayerView, url: String) {
        val mediaItem = Uri.parse(url).toMediaItem()
        attachMedia(playerView, mediaItem)
    }

    /**
     * 播放raw资源视频
     * @param playerView 视频播放视图
     * @param rawResId raw资源ID
     */
    fun playRawResource(playerView: StyledPlayerView, rawResId: Int) {
        configurePlayerView(playerView)
        // Posting defers binding and preparation until the view's message queue runs the task,
        // after the settings above are applied.
        playerView.post {
            prepareRawResource(playerView, rawResId)
        }
    }

    /**
     * 配置播放器视图，并在视图就绪后播放媒体
     */
    private fun attachMedia(playerView: StyledPlayerView, mediaItem: MediaItem) {
        configurePlayerView(playerView)
        playerView.post {
            playMedia(playerView, mediaItem)
        }
    }

    // ------ 私有工具方法 ------

    /**
     * 配置播放器视图基本属性
     */
    private fun configurePlayerView(playerView: StyledPlayerView) {
        playerView.useController = false
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    /**
     * 准备raw资源并播放
     */
    private fun prepareRawResource(playerView: StyledPlayerView, rawResId: Int) {
        playerView.player = player
        // The media URI joins the decoded prefix, the package name and the numeric resource id.
        player.setMediaItem("${StringDecoder.decode("")}${activity.packageName}/$rawResId".toMediaItem())
        player.prepare()
        player.play()
    }

    /**
     * 播放指定媒体项
     */
    private fun playMedia(playerView: StyledPlayerView, mediaItem: MediaItem) {
        playerView.player = player
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    /**
     * 注册生命周期观察者（仅AppCompatActivity）
     */
    private fun registerLifecycleObserver() {
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(observer)
    }

    /**
     * 释放播放器资源
     */
    fun release2(){
        player.release()
    }

    /**
     * playerOf is an extension declared inside the class's companion, so it can read the private
     * player property.
     */
    companion object {
        /**
         * 获取播放器实例（供生命周期观察者操作播放器）
         */
        fun MyVideoPlayer.playerOf() = player

        // 播放器初始化工具方法
        private fun Uri.toMediaItem(): MediaItem = MediaItem.fromUri(this)
        /**
         * Both overloads wrap MediaItem.fromUri, so Uri and String sources use the same call.
         */
        private fun String.toMediaItem(): MediaItem = MediaItem.fromUri(this)
    }
}
