package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 详情页数据：分类、素材列表及进入时的位置
 */
class DetailInfo(
    val category: CategoryBean?,
    val materials: MutableList<MaterialBean>?,
    val position: Int
)
