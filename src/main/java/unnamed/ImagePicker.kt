/*
 * Opens the PictureSelector gallery filtered to images and sends the user's choice to a
 * MediaPickCallback. A private Glide-backed ImageEngine draws the thumbnails and previews. An
 * empty result and an explicit cancel both end in the callback's cancel.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

// Picks one image from the gallery
object ImagePicker {

    fun pickImage(activity: Activity, callback: MediaPickCallback) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result is treated as a cancel, so onSelected never receives
                    // a missing item.
                    val media = result?.firstOrNull()
                    if (media == null) callback.cancel() else callback.onSelected(media)
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * Stateless object; each call fetches Glide's request manager for the given context.
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * override caps the decoded size at maxWidth by maxHeight pixels, e.g. 200 by 200 for a
         * small preview.
         */
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // Album covers load as bitmaps and are centre-cropped to fill the view.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        /**
         * Pausing and resuming act on all Glide requests tied to this context.
         */
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
