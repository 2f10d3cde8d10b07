/*
 * Shows a full-screen popup that previews a picked local image along with its detectResponse and
 * lets the user close, confirm or change the choice. Activity.showImgPreView builds the dialog
 * through PopupBuilder. onCreate starts loadPreview, which loads the bitmap with Glide and sizes
 * the preview to the screen width while keeping the image's proportions. Params.scene goes into
 * every tracking event, which is sent on show and on each button tap. Each button reports its
 * event, calls one Callback method, then dismisses the dialog.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.detectResponse
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView

import com.bumptech.glide.Glide
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

/**
 * 描述：头像图片预览选择弹窗
 */
class ImgFaceSelectDialog(var mActivity: Activity,
                          var params: Params,
                          var callback: Callback
) : BaseFullScreenPopupView(mActivity) {
    /**
     * Read lazily on first use, when the bitmap arrives, and then kept for the dialog's lifetime.
     */
    val screenWidth: Int by lazy { ScreenUtils.getScreenWidth() }

    /**
     * media supplies both the load path and the detectResponse for the preview view. scene is used
     * only in tracking parameters.
     */
    data class Params(
        var media: LocalMedia,
        val scene: FunctionScene,
    )

    companion object{
        /**
         * Extension on Activity: the receiver becomes mActivity for the dialog.
         */
        fun Activity.showImgPreView(params: Params, callback: Callback){
            PopupBuilder.Builder(this)
                .asCustom(ImgFaceSelectDialog(this, params, callback)).show()
        }
    }

    /**
     * This layout must provide imgClose, clSure, clChange and imgPreView, because every
     * findViewById lookup here expects them.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_image_face_select

    override fun onShow() {
        super.onShow()
        // Runs each time the popup is shown, not once per instance.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneNames.describeScene(params.scene)
            )
        )
    }

    //初始化窗口页面
    override fun onCreate() {
        super.onCreate()
        // The Glide request is asynchronous, so the listeners below are set before the image
        // appears.
        loadPreview(params.media)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            // The callback runs before dismiss, so the caller reacts while the popup is still
            // attached.
            callback.onClose()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            callback.onConfirm()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            callback.onChange()
            dismiss()
        }
    }

    private fun loadPreview(media: LocalMedia){
        val view = findViewById<FaceSelectImageView>(R.id.imgPreView)
        // The detectResponse is set now and again with the bitmap, so the view holds it both
        // before and after loading.
        view.setDetectResponse(media.detectResponse)
        // asBitmap gives onResourceReady the pixel size needed for scaling, and
        // Glide.with(mActivity) ties the request to the activity's lifecycle.
        Glide.with(mActivity).asBitmap().load(media.path).into(object : CustomTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // 按屏幕宽度等比缩放预览高度
                val srcWidth = resource.width
                val srcHeight = resource.height
                // Multiplying before the integer division keeps precision. For example, a
                // 1080-wide screen and an 800x1200 image give 1080*1200/800 = 1620.
                val customHeight = screenWidth * srcHeight / srcWidth
                val view = findViewById<FaceSelectImageView>(R.id.imgPreView)
                val layoutParams = view.layoutParams
                layoutParams.width = screenWidth
                layoutParams.height = customHeight
                // Reassigning the params makes the view lay out again at the new size.
                view.setLayoutParams(layoutParams)
                findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(media.detectResponse)
                findViewById<FaceSelectImageView>(R.id.imgPreView).setImageBitmap(resource)
            }

            // CustomTarget requires this override. Nothing is done when the request is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
    }

    /**
     * Exactly one of these methods is called per button tap, and each call is followed by dismiss.
     */
    interface Callback{
        fun onClose()
        fun onConfirm()
        fun onChange()
    }
}
