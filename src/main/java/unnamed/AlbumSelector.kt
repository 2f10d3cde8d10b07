/*
 * Wraps the picture selector so that a chosen image is handed back only after a face check.
 * openGallery returns a Model builder whose setters either pass options straight to the
 * PictureSelectionModel or keep scene data locally. forResult then installs a permission-denied
 * dialog and starts selection. A non-empty result goes to checkFace, which runs MediaExecuteHelper
 * on the first item, attaches the DetectResponse on success and returns the list, or else shows a
 * dialog that lets the user pick again or cancel.
 */
package unnamed

import android.Manifest
import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecuteHelper
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.dialog.DetainScene
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.PermissionDeniedDialog
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.detectResponse
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionUtil

/**
 * 相册选图：选中后缓存图片并做人脸检测，检测通过才返回结果
 */
class AlbumSelector private constructor(private val activity: Activity) {

    /**
     * Each call starts a new selection model for the given mime type; options are set on the
     * returned Model before forResult is called.
     */
    fun openGallery(mimeType: Int) = Model(activity, PictureSelector.create(activity).openGallery(mimeType))

    class Model(private val activity: Activity, private val model: PictureSelectionModel) {
        // sceneInfo, scene and openType are never passed to the selector; they only feed the
        // face-check params in checkFace, and an unset sceneInfo falls back to a new PageTag.
        private var sceneInfo: SceneInfo? = null
        private var scene = FunctionScene.UNKNOWN
        private var openType = ""

        fun setImageEngine(engine: ImageEngine) = apply { model.setImageEngine(engine) }

        fun setSceneInfo(sceneInfo: SceneInfo) = apply { this.sceneInfo = sceneInfo }

        fun setFunctionScene(scene: FunctionScene) = apply { this.scene = scene }

        fun setMaxSelectNum(num: Int) = apply { model.setMaxSelectNum(num) }

        fun setPreviewEnabled(enabled: Boolean) = apply { model.isPreviewImage(enabled) }

        fun setSpanCount(count: Int) = apply { model.setImageSpanCount(count) }

        fun setCameraEnabled(enabled: Boolean) = apply { model.isDisplayCamera(enabled) }

        fun setOpenType(openType: String) = apply { this.openType = openType }

        fun setCameraInterceptListener(listener: OnCameraInterceptListener) =
            apply { model.setCameraInterceptListener(listener) }

        fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
            // A denied permission shows a dialog whose scene depends on whether CAMERA was among
            // the denied permissions; the settings button opens the system settings through
            // PermissionUtil with the original request code, and cancel does nothing.
            model.setPermissionDeniedListener { fragment, permissions, requestCode, _ ->
                val scene = if (permissions.contains(Manifest.permission.CAMERA)) DetainScene.CAMARE else DetainScene.IMAGE
                PermissionDeniedDialog.show(activity, scene, object : PermissionDeniedDialog.Callback2 {
                    override fun onCancel() {}

                    override fun onSet() {
                        PermissionUtil.goIntentSetting(fragment, requestCode)
                    }
                })
            }
            model.forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty selection skips the face check and is returned as is, while cancel
                    // passes straight through to the caller.
                    if (result.isEmpty()) listener.onResult(result) else checkFace(result, listener)
                }

                override fun onCancel() {
                    listener.onCancel()
                }
            })
        }

        private fun checkFace(result: ArrayList<LocalMedia>, listener: OnResultCallbackListener<LocalMedia>) {
            // Only the first selected item is checked and annotated, even when the maximum
            // selection count allowed more.
            val media = result[0]
            val params = MediaExecuteHelper.Params(media, scene, openType, sceneInfo?.fromPage ?: PageTag(""))
            MediaExecuteHelper.execMedia(activity, params, object : MediaExecCallback {
                override fun onSuccess(detectResponse: DetectResponse) {
                    // The detection result is stored on the media object itself, so the caller
                    // reads it from the returned list.
                    media.detectResponse = detectResponse
                    listener.onResult(result)
                }

                override fun onFailed() {
                    // A failed check returns nothing yet; the result waits on the user's choice in
                    // this dialog.
                    PopupBuilder.Builder(activity).asCustom(
                        FaceCheckErrorDialog(activity, scene, object : FaceCheckErrorDialog.Callback2 {
                            override fun onChangeImg() {
                                // Picking again calls forResult with the same listener, which
                                // re-registers both listeners and starts selection again, so the
                                // original caller still receives the final result.
                                forResult(listener)
                            }

                            // The dialog's other button ends the flow with onCancel, so an image
                            // that failed the check is never returned.
                            override fun onPlay() {
                                listener.onCancel()
                            }
                        })
                    ).show()
                }
            })
        }
    }

    companion object {
        fun create(activity: Activity) = AlbumSelector(activity)
    }
}
