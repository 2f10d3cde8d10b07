/*
 * Shows a looping video preview with a photo laid over it, then hands the photo's placement to the
 * presenter to build a video. initData has the presenter load the intent extras, records the
 * photo's position after layout, and starts the player from a cached file or the remote URL.
 * initWidget sizes the photo once the container is measured. The lifecycle methods play, pause and
 * release the single shared player, and Save passes the photo's current position before calling
 * generateVideo.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgResultPresenter
import com.dalritro.pipi.wallpaper.functions.mix_video_img.view.TouchImageView
import java.io.File
import com.bumptech.glide.Glide
import unnamed.StringDecoder

class MixVideoImgResultAct: BaseActivity() {
    private val presenter by lazy {
        MixVideoImgResultPresenter(this)
    }
    /**
     * Built on first access. REPEAT_MODE_ONE loops the one item, and the listener starts playback
     * each time the state becomes READY, so buffered media plays without any further call.
     */
    private val exoPlayer by lazy {
        val player = ExoPlayer.Builder(this).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if(!player.isPlaying){
                            player.play()
                        }

                        onPlayerReady()

                    }
                }
            }
        })
        player
    }

    private fun onPlayerReady() {
    }

    private fun setupPlayer() {
        // With no material, the method returns before the player is touched.
        val material = presenter.material ?: return
        findViewById<StyledPlayerView>(R.id.surfaceView).let { playView ->
            playView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playView.useController = false
        }
        val path = SpecialEffectsModuleHelper.getMaterialCachePath(this, material)
        val remoteUrl = material.mixVideoUrl
        val file = File(path)
        // The locally cached file is preferred when it exists; otherwise the media streams from
        // mixVideoUrl.
        val remoteUri = if(file.exists()) {
            Uri.fromFile(file)
        }else{
            Uri.parse(remoteUrl)
        }
        if(remoteUri == null) return

        exoPlayer.prepare()
        findViewById<StyledPlayerView>(R.id.surfaceView).player = exoPlayer
        val mediaItem = MediaItem.fromUri(remoteUri)
        // Once this item buffers, the READY listener above calls play.
        exoPlayer.setMediaItem(mediaItem)


    }

    override fun getLayoutId(): Int {
        return R.layout.act_mix_video_img_result_layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // If setupPlayer returned early, this access builds the lazy player just to release it.
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // If the media is not ready yet, play only sets play-when-ready, and playback begins on
        // READY.
        exoPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        }
    }

    override fun initWidget() {
        super.initWidget()
        // Posting defers the work until after layout, so measuredWidth holds the real width.
        findViewById<ConstraintLayout?>(R.id.clPlayView)?.post {
            try {
                val finalPlayViewWidth = findViewById<ConstraintLayout>(R.id.clPlayView).measuredWidth
                // Integer math divides first: a 1080 px width gives 360 * 2 = 720, and a 1000 px
                // width gives 333 * 2 = 666.
                val newImgWidth = finalPlayViewWidth / 3 * 2
                val file = presenter.imageFile
                // A null imageFile gives an empty path and zero sizes.
                val imagePath = file?.imageFilePath ?: ""
                val originWidth = file?.width ?: 0
                val originHeight = file?.height ?: 0
                // The height keeps the source aspect ratio, so 720 * 1500 / 1000 = 1080. A zero
                // originWidth throws ArithmeticException, which the catch below prints, leaving
                // the photo unsized and unloaded.
                val newImgHeight = newImgWidth * originHeight / originWidth

                findViewById<TouchImageView>(R.id.imgPhoto).let {
                    val lp = it.layoutParams

                    lp.width = newImgWidth
                    lp.height = newImgHeight

                    findViewById<TouchImageView>(R.id.imgPhoto).layoutParams = lp
                }

                Tag.logInfo(StringDecoder.decode("") + imagePath)
                Glide
                    .with(this@MixVideoImgResultAct)
                    .load(File(imagePath))
                    .into(findViewById<TouchImageView>(R.id.imgPhoto))
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    fun getPlayViewWidth():Int{
        // Falls back to 1080 only when the view is missing; before layout, measuredWidth may still
        // be 0.
        return findViewById<ConstraintLayout>(R.id.clPlayView)?.measuredWidth?:1080
    }

    override fun initData() {
        super.initData()
        presenter.loadIntentExtras()
        // This runs after layout, so x and y are the photo's placed start position, stored through
        // setTopLeft.
        findViewById<TouchImageView>(R.id.imgPhoto).post {
            Tag.logInfo(StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).x + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).y + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).left + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).top)
            presenter.setTopLeft(findViewById<TouchImageView>(R.id.imgPhoto).x, findViewById<TouchImageView>(R.id.imgPhoto).y)
        }

        setupPlayer()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            Tag.logInfo(StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).x + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).y + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).left + StringDecoder.decode("") + findViewById<TouchImageView>(R.id.imgPhoto).top)
            // Whatever x and y the photo has when Save is tapped go to setBottomRight, and then
            // generation starts.
            presenter.setBottomRight(findViewById<TouchImageView>(R.id.imgPhoto).x, findViewById<TouchImageView>(R.id.imgPhoto).y)
            presenter.generateVideo()
        }
    }

}
