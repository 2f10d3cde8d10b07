/*
 * Function scenes, each with a numeric code, 1 to 8 or -1 for UNKNOWN, and a decoded description;
 * being Serializable lets it travel in an Intent extra.
 */
package com.brimelor.wallpaper.base.enum_class

import java.io.Serializable
import unnamed.StringDecoder

enum class FunctionScene(val code: Int, val des: String) : Serializable {
    VIDEO_FACE_CHANGE(1, StringDecoder.decode("")),
    IMG_FACE_CHANGE(2, StringDecoder.decode("")),
    PORTRAIT_DRIVER(3, StringDecoder.decode("")),
    HAIR_CHANGE(4, StringDecoder.decode("")),
    AGE_CHANGE_YOUNG(5, StringDecoder.decode("")),
    AGE_CHANGE_OLD(6, StringDecoder.decode("")),
    IMG_STICKER(7, StringDecoder.decode("")),
    VIDEO_FACE_CHANGE_FIRST_MAKE(8, StringDecoder.decode("")),
    UNKNOWN(-1, StringDecoder.decode(""))
}
