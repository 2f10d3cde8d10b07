/*
 * Loads a sticker's layer bitmaps on a background thread in ascending index order. It returns them
 * on the main thread, together with the request id given at construction.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.bumptech.glide.Glide

/**
 * 按贴纸的图层顺序下载每层图片，结果在主线程回调
 */
class StickerGenerator(
    private val context: Context,
    private val sticker: ImgStickerBean,
    private val requestId: String
) {

    interface LayoutCallback {
        fun onGenerated(layers: MutableList<ImgStickerLayout>, requestId: String)
    }

    fun generate(callback: LayoutCallback) {
        val appContext = context.applicationContext
        val layouts = sticker.layoutInfos.sortedBy { it.index }
        TaskExecutor.runInBackground {
            val layers = layouts.mapNotNull { layout ->
                val bitmap = layout.bitmap ?: try {
                    Glide.with(appContext).asBitmap().load(layout.url).submit().get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // A failed load yields null, and mapNotNull drops that layer; for example, indices
                // 0, 1 and 2 with 1 failing give two layers. Each kept layer is a copy carrying
                // its bitmap.
                bitmap?.let { layout.copy(bitmap = it) }
            }.toMutableList()
            ThreadUtils.runOnUiThread { callback.onGenerated(layers, requestId) }
        }
    }
}
