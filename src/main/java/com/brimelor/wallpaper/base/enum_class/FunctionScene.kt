package com.brimelor.wallpaper.base.enum_class

import java.io.Serializable

/**
 * 功能场景
 */
enum class FunctionScene(val code: Int, val des: String) : Serializable {
    UNKNOWN(0, "unknown"),
    VIDEO_FACE_CHANGE(1, "video_face_change"),
    IMG_FACE_CHANGE(2, "img_face_change"),
    PORTRAIT_DRIVER(3, "portrait_driver"),
    HAIR_CHANGE(4, "hair_change"),
    AGE_CHANGE_YOUNG(5, "age_change_young"),
    AGE_CHANGE_OLD(6, "age_change_old"),
    IMG_STICKER(7, "img_sticker"),
    VIDEO_FACE_CHANGE_FIRST_MAKE(8, "video_face_change_first_make")
}
