package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

// One art filter of the list: type 0 is the original photo, types 1-4 the filter categories.
// As in CartoonChangeBean, the original and a filter already made are shown without a new request.
class ArtFilterItem(
    val info: String,
    val imageRes: Int,
    val effectKey: Int,
    var result: ArtFilterResultBean?,
    override val itemType: Int
) : MultiItemEntity {
    val isVipLocked get() = itemType == 0
    val isAdLocked get() = result != null
}
