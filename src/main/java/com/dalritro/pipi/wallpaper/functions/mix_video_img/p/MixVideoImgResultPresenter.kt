/*
 * Builds a new video by overlaying a chosen image on a downloaded material video. The activity's
 * intent supplies the image description and the material, and the activity reports the crop
 * rectangle's corners. generateVideo downloads the material's mix video, then runs FFmpeg with an
 * overlay size and position derived from the video dimensions and the crop rectangle. On success
 * the result is saved through MediaSaver2. loadIntentExtras must run before generateVideo, which
 * dereferences material with !!.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.p

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.arthenica.mobileffmpeg.FFmpeg
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.io.Serializable
import unnamed.Analytics
import com.brimelor.wallpaper.base.DownloadTask
import unnamed.Downloader
import unnamed.MediaSaver2
import unnamed.StringDecoder
import unnamed.ToastUtil

/**
 * Holds the state shared between the activity's callbacks and the FFmpeg job: the two intent
 * extras and the crop rectangle, which the job reads when it builds the command.
 */
class MixVideoImgResultPresenter(var activity: MixVideoImgResultAct) {

    var material: MaterialBean? = null

    var imageFile: ImageFileBean? = null

    /**
     * Corners are in play-view pixels and start at zero, so the crop adds no offset until the
     * setters are called.
     */
    private val cropRect = FloatRect()

    fun setTopLeft(x: Float, y: Float) {
        cropRect.left = x
        cropRect.top = y
    }

    fun setBottomRight(x: Float, y: Float) {
        cropRect.right = x
        cropRect.bottom = y
    }

    /**
     * The safe casts turn a missing or mistyped extra into null. generateVideo reports a null
     * imageFile with a hint, but a null material throws there.
     */
    fun loadIntentExtras() {
        imageFile =
            activity.intent.getSerializableExtra(StringDecoder.decode("")) as? ImageFileBean
        material =
            activity.intent.getSerializableExtra(StringDecoder.decode("")) as? MaterialBean
    }

    fun generateVideo() {
        // Each path below ends with dismissLoading, so the indicator shown here is closed again.
        Analytics.showLoading(StringDecoder.decode(""))

        downloadFile(
            material!!.mixVideoUrl,
            resolveOutputPath(activity, material!!)
        ) { inputVideoPath ->
            if (TextUtils.isEmpty(inputVideoPath) || imageFile == null) {
                showHint(StringDecoder.decode(""))
                dismissLoading()
                return@downloadFile
            }

            Tag.logInfo(StringDecoder.decode("") + inputVideoPath + StringDecoder.decode("") + (imageFile?.imageFilePath ?: ""))
            val outFilePath =
                activity.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + material!!.materialId + StringDecoder.decode("")
            execFFmpegCmd(
                inputVideoPath,
                imageFile!!,
                outFilePath
            )
        }
    }

    /**
     * Any existing file at the target is deleted first, so a previous download is never reused.
     * The success callback then passes the target path on.
     */
    private fun downloadFile(url: String, outFilePath: String, callback: (String) -> Unit) {
        if (File(outFilePath).exists()) {
            File(outFilePath).delete()
        }
        Downloader.getInstance().url(url).targetPath(outFilePath)
            .listener(object : Downloader.Listener() {
                override fun onStarted(task: DownloadTask?, soFar: Int, total: Int) {

                }

                override fun onProgress(task: DownloadTask?, soFar: Int, total: Int) {

                }

                override fun onFailure(task: DownloadTask?, e: Throwable?) {
                    // Failure is reported as an empty path, which generateVideo detects with
                    // TextUtils.isEmpty.
                    callback("")
                }

                override fun onRetried(task: DownloadTask?, soFar: Int, total: Int) {

                }

                override fun onCancelled(task: DownloadTask?) {

                }

                override fun onSuccess(task: DownloadTask?) {
                    callback(outFilePath)
                }
            }).start()
    }

    private fun execFFmpegCmd(
        inputVideoPath: String,
        imageFileBean: ImageFileBean,
        outFilePath: String
    ) {
        runOnCached {
            try {
                // 获取视频的宽高
                val metadataRetriever = MediaMetadataRetriever()
                metadataRetriever.setDataSource(inputVideoPath)
                // Missing width or height metadata falls back to 1080 by 1920. A non-numeric value
                // throws and ends in the catch block.
                val videoWidth =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toInt()
                        ?: 1080
                val videoHeight =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toInt()
                        ?: 1920
                Tag.logInfo(StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight, StringDecoder.decode(""))

                val imageFilePath = imageFileBean.imageFilePath
                // 输入的图片尺寸
                val pictureW = imageFileBean.width
                val pictureH = imageFileBean.height
                // 转换为覆盖后的视频的尺寸
                val viewVideoW = videoWidth / 3 * 2
                val viewVideoH = viewVideoW * pictureH / pictureW
                val pH = (videoWidth - viewVideoW) / 2
                val pV = (videoHeight - viewVideoH) / 2

                // 默认裁剪框中间
                val originScale = (videoWidth.toFloat() / activity.getPlayViewWidth())
                val mPx = (cropRect.right - cropRect.left) * originScale
                val mPy = (cropRect.bottom - cropRect.top) * originScale

                val command = (StringDecoder.decode("") + inputVideoPath + StringDecoder.decode("")
                        + imageFilePath + StringDecoder.decode("")
                        + viewVideoW + ":" + viewVideoH + StringDecoder.decode("")
                        + (pH + mPx.toInt()) + ":" + (pV + mPy.toInt()) + StringDecoder.decode("")
                        + outFilePath)
                Tag.logInfo(StringDecoder.decode("") + command, StringDecoder.decode(""))
                // FFmpeg.execute blocks until the command finishes and returns its exit code.
                val rc = FFmpeg.execute(command)

                if (rc == 0) {
                    Tag.logInfo(StringDecoder.decode(""), StringDecoder.decode(""))
                    MediaSaver2.saveVideo(activity, outFilePath)
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                } else if (rc == 255) {
                    Tag.logInfo(StringDecoder.decode(""), StringDecoder.decode(""))
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                } else {
                    Tag.logInfo(StringDecoder.decode(""), StringDecoder.decode(""))
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dismissLoading()
            }
        }
    }

    /**
     * Posted to the main thread so the background FFmpeg job can call it.
     */
    private fun dismissLoading() {
        runOnMain {
            Analytics.dismissLoading()
        }
    }

    /**
     * Posted through runOnMain like dismissLoading, so both download callbacks and the FFmpeg job
     * can show toasts.
     */
    private fun showHint(hint: String) {
        runOnMain {
            ToastUtil.show(hint, activity)
        }
    }

    data class LaunchParams(val imageFileBean: ImageFileBean, val materialBean: MaterialBean)

    /**
     * Serializable so it can travel as an intent extra. width and height give the aspect ratio
     * used for the overlay height.
     */
    data class ImageFileBean(
        val imageFilePath: String,
        val width: Int,
        val height: Int
    ) : Serializable

    class FloatRect {
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
    }

    companion object {

        /**
         * Puts both parameters into the intent that loadIntentExtras later reads in
         * MixVideoImgResultAct.
         */
        fun start2(context: Context, launchParams: LaunchParams) {
            val intent = Intent(context, MixVideoImgResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), launchParams.imageFileBean)
            intent.putExtra(StringDecoder.decode(""), launchParams.materialBean)
            context.startActivity(intent)
        }

        fun buildOutputPath(activity: Activity, material: MaterialBean): String {
            return (activity.externalCacheDir?.absolutePath + File.separator
                    + StringDecoder.decode("")
                    + File.separator + material.materialId
                    + StringDecoder.decode(""))
        }

        /**
         * generateVideo uses this as the download target for the material video.
         */
        fun resolveOutputPath(activity: Activity, material: MaterialBean): String {
            return (activity.externalCacheDir?.absolutePath + File.separator
                    + StringDecoder.decode("")
                    + File.separator + material.materialId
                    + StringDecoder.decode(""))
        }

    }
}
