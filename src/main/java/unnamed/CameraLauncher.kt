/*
 * Camera launcher built through create. start reserves an empty image entry in MediaStore and
 * records its URI as the picture selector's camera path. It then opens the system camera with that
 * URI as output, so the photo is written there and the result returns to the fragment under
 * requestCode.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectorProviders

/**
 * 拍照：系统相机拍到相册，结果交回相册选择页
 */
class CameraLauncher private constructor() {

    private var mirrorEnabled = false
    private var cameraMode = 0
    private var previewEnabled = false
    private var sceneInfo: SceneInfo? = null
    private var imageLoader: ((Context, String, ImageView) -> Unit)? = null

    fun setMirrorEnabled(enabled: Boolean) {
        mirrorEnabled = enabled
    }

    fun setCameraMode(mode: Int) {
        cameraMode = mode
    }

    fun setPreviewEnabled(enabled: Boolean) {
        previewEnabled = enabled
    }

    fun setSceneInfo(sceneInfo: SceneInfo) {
        this.sceneInfo = sceneInfo
    }

    fun setImageLoader(loader: (Context, String, ImageView) -> Unit) {
        imageLoader = loader
    }

    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        // If the insert returns null, start returns without opening the camera or changing the
        // selector config.
        val output = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return
        SelectorProviders.getInstance().selectorConfig.cameraPath = output.toString()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        fun create() = CameraLauncher()
    }
}
