/*
 * A detail-page view contract; implementers must supply every method except showState, whose
 * default does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface DetailView {
    fun bindCategories(list: MutableList<CategoryBean>)

    fun onPageSelected(index: Int)

    fun generateStickers(category: CategoryBean, sticker: ImgStickerBean)

    fun showState() {}
}
