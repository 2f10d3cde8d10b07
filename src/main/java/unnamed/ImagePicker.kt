package unnamed

import android.app.Activity
import com.brimelor.base.helper.NaturePermissionHelper
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 悦动页面选图：读写权限后打开相册
 */
object ImagePicker {

    fun pickImage(activity: Activity, callback: MediaPickCallback) {
        NaturePermissionHelper.requestPermission4RW(activity, object : NaturePermissionHelper.PermissionCallback {
            override fun onGranted() {
                AlbumSelector.create(activity).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(AlbumImageEngine.create())
                    .setMaxSelectNum(1)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            result?.firstOrNull()?.let { callback.onSelected(it) }
                        }

                        override fun onCancel() {
                            callback.cancel()
                        }
                    })
            }

            override fun onDenied() {
                callback.cancel()
            }
        }, "", "", "", "")
    }
}
