/*
 * Callback receiving the list of stickers loaded for a single category.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface StickerListener {
    fun onStickersLoaded(category: CategoryBean, list: List<ImgStickerBean>)
}
