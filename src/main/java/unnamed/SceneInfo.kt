package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 选图的场景和来源页
 */
data class SceneInfo(val scene: FunctionScene, val fromPage: PageTag)
