/*
 * Lets the user pick one image after a runtime permission request. selectMedia picks camera or
 * read/write permission from the open type. On grant, showPicker opens a single-selection gallery
 * whose camera button is replaced by CameraLauncher; on denial, a rewarded ad plays, then an
 * interstitial once it closes. The picked item goes to dispatchMedia, which in the face-change
 * scene may ask the user to choose a face or may reopen the picker before it reports to
 * MediaPickCallback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.detectResponse
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog.Companion.showImgPreView
import com.bumptech.glide.Glide

/**
 * 资源选择类
 */
object MediaPicker {

    /**
     * Scene decides whether dispatchMedia runs the face check, and openType decides which
     * permission is requested before it is passed on to the album builder.
     */
    class SelectParams(
        var scene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var openType: String = StringDecoder.decode("")
    )

    fun selectMedia(activity: Activity, params: SelectParams, callback: MediaPickCallback) {
        val openType = selectOpenType(params)

        /**
         * Only an open type equal to the decoded marker asks for camera permission, and any other
         * value asks for read/write permission; both branches share the same grant and denial
         * handling.
         */
        if (openType == StringDecoder.decode(""))
            PermissionHelper.requestPermission4Camera(
                activity,
                PermissionHelper.Params(params.scene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        showPicker(activity, params, callback, openType)
                    }

                    override fun onDenied() {
                        showRewardVideo(activity)
                    }
                })
        else PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(params.scene, params.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    showPicker(activity, params, callback, openType)
                }

                override fun onDenied() {
                    showRewardVideo(activity)
                }
            })
    }

    private fun selectOpenType(params: SelectParams): String {
        return params.openType
    }


    /**
     * The interstitial is built and shown only from the rewarded ad's close callback, so the two
     * ads run one after the other.
     */
    private fun showRewardVideo(activity: Activity) {
        val adManager = AdManager3.Builder(AdTag.AD_44002)
            .enableForceLoad()
            .withListener(object : AdListener5() {
                override fun onAdClosed(manager: AdManager3) {
                    super.onAdClosed(manager)
                    showInterstitial(activity)
                }
            })
            .build()
        adManager.showAd(activity)
    }

    private fun showInterstitial(activity: Activity) {
        val adManager = AdManager3.Builder(AdTag.AD_22004)
            .enableForceLoad()
            .build()
        adManager.showAd(activity)
    }

    private fun showPicker(
        activity: Activity,
        params: SelectParams,
        callback: MediaPickCallback,
        openType: String = StringDecoder.decode("")
    ) {
        val activityRouter = AlbumSelector.create(activity).openGallery(SelectMimeType.ofImage())
            .setImageEngine(AlbumImageEngine.create())
            .setSceneInfo(SceneInfo(params.scene,params.fromPage))
            .setFunctionScene(params.scene)
            .setMaxSelectNum(1)
            .setPreviewEnabled(true)
            .setSpanCount(3)
            .setCameraEnabled(true)
            .setOpenType(openType) //选择的类型
        // Replaces the album's own camera with a mirrored CameraLauncher that has preview enabled
        // and loads images through loadImage, started on the picker fragment with the picker's
        // request code.
        activityRouter.setCameraInterceptListener { fragment, _, requestCode ->
            val cameraLauncher = CameraLauncher.create()
            cameraLauncher.setMirrorEnabled(true)
            cameraLauncher.setCameraMode(1)
            cameraLauncher.setPreviewEnabled(true)
            cameraLauncher.setSceneInfo(SceneInfo(params.scene,params.fromPage))
            cameraLauncher.setImageLoader { context, path, imageView ->
                loadImage(context, path, imageView)
            }
            cameraLauncher.start(fragment.requireActivity(), fragment, requestCode)
        }.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(mediaList: ArrayList<LocalMedia>?) {
                // A null or empty result ends here without calling the callback; with max
                // selection 1, only the first item is used.
                mediaList ?: return
                if (mediaList.size > 0) {
                    val media = mediaList[0]
                    dispatchMedia(activity, media, params, callback)
                }
            }

            override fun onCancel() {
                callback.cancel()
            }
        })
    }

    private fun dispatchMedia(
        activity: Activity,
        media: LocalMedia,
        params: SelectParams,
        callback: MediaPickCallback
    ) {
        if (params.scene == FunctionScene.VIDEO_FACE_CHANGE) {
            // Missing face data counts as one face, so the item passes straight through, while an
            // empty face list gives 0 and shows the toast; for example, three faceInfos open the
            // face-select dialog.
            val faceCount = media.detectResponse.faceInfos?.size ?: 1

            when {
                faceCount == 1 -> {
                    callback.onSelected(media)
                }

                faceCount > 1 -> {
                    // make user to choose
                    // 多个人脸 需要用户选择目标人脸
                    val params1 = ImgFaceSelectDialog.Params(media, params.scene)
                    activity.showImgPreView(params1, object :
                        ImgFaceSelectDialog.Callback {

                        override fun onConfirm() {
                            callback.onSelected(media)
                        }

                        // Closing or changing discards this item and reopens the picker; the
                        // callback hears of the item only on confirm.
                        override fun onClose() {
                            showPicker(activity, params, callback)
                        }

                        override fun onChange() {
                            showPicker(activity, params, callback)
                        }
                    })
                }

                else -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        } else {
            // Scenes other than face change accept the item with no face check.
            callback.onSelected(media)
        }
    }
    private fun loadImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }

}
