/*
 * Base list adapter that shares one lazily built ExoPlayer across rows and plays one row at a
 * time. Each bind records a PlayListItem for the row's layout position through createItemState,
 * then calls bindItem for subclass drawing. playItem looks up the state for currentPosition,
 * prefers a local file, otherwise queues a download and plays the local path, and moves the player
 * onto that row's StyledPlayerView. release3 frees the player and clears pending downloads.
 */
package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadManager
import unnamed.PlayListHolder
import unnamed.PlayListItem

/**
 * 适配器
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayListHolder {

    /**
     * Built only on first read of player, so every method that touches player, including mute,
     * pausePlayback and release3, creates it if it does not exist yet.
     */
    private val exoPlayer: Lazy<ExoPlayer> = lazy {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = 1
            addListener(PlayerListener(this@BasePlayListAdapter))
        }
    }
    val player get() = exoPlayer.value

    /**
     * 静音
     */
    fun mute() {
        player.volume = 0F
    }

    /**
     * 解除静音
     */
    fun unmute() {
        player.volume = 1F
    }

    // 记录 itemView 状态
    override val itemStates = hashMapOf<Int, PlayListItem>()

    /**
     * State is keyed by layout position, so rebinding a position replaces its earlier entry.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        val position = holder.layoutPosition
        itemStates[position] = createItemState(holder, item)
        bindItem(holder, item)
    }

    open fun bindItem(holder: BaseViewHolder, bean: T) {}

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        player.pause()
    }

    var playingUrl: String? = ""

    /**
     * 继续播放
     */
    fun resume() {
        player.play()
    }

    /**
     * 用于创建对应的itemView状态, 例如 view, path, url. 子类应替换成自己的状态
     */
    abstract fun createItemState(holder: BaseViewHolder, item: T): PlayListItem

    fun release3() {
        try {
            player.release()
            playerViewRef = null
            downloadManager.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val downloadManager = DownloadManager()


    /**
     * 播放
     * 注意, 逻辑比较复杂, [playerViewRef] [exoPlayer] 的初始化时机不是固定的.
     */
    fun playItem() {
        player.pause()
        clearCurrent()

        val position = currentPosition
        // With no recorded state, the player is left paused and nothing plays.
        val item = itemStates[position] ?: return
        val url = item.url
        val path = item.path
        item.holder

        // A file at path gives a file Uri. If the file is missing and url is empty, the result is
        // null and playItem returns. Otherwise a DownloadTask is queued and path is parsed as the
        // Uri.
        val uri = File(path).run {
            // 优先使用本地文件, 节省流量
            if (exists()) {
                Uri.fromFile(this)
            } else {
                if (TextUtils.isEmpty(url)) {
                    // 远程url和本地file都没有, 放弃
                    null
                } else {
                    downloadManager.add(DownloadTask(path, url))
                    Uri.parse(path)
                }
            }
        } ?: return

        player.prepare()

        // Without a surfaceView in the row, playItem returns before any media item is set.
        val playerView = item.holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView) ?: return
        // Detaches the previously used view so only the current row's view shows the player.
        playerViewRef?.get()?.apply {
            setPlayer(null)
        }
        playerViewRef = WeakReference(playerView)

        playerView.player = player
        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
    }

    /**
     * Weak, so the adapter does not keep a recycled row view strongly reachable.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

}
