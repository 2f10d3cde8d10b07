/*
 * Opens MediaPicker for the HAIR_CHANGE scene from the given activity, and the picked media reach
 * the caller through callback.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 首页换发型入口选图
 */
object PictureSelectorHelper {

    fun openSelector(activity: Activity, callback: MediaPickCallback) {
        MediaPicker.selectMedia(activity, MediaPicker.SelectParams(FunctionScene.HAIR_CHANGE, PageTag("")), callback)
    }
}
