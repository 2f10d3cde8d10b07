/*
 * Maps a FunctionScene to display text by passing each listed scene's encoded string through
 * StringDecoder.decode. Any scene not listed falls to the else branch and gets an empty string.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object FunctionSceneNames {
    fun describeScene(functionScene: FunctionScene) = when (functionScene) {
        FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> StringDecoder.decode("")
        FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decode("")
        FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decode("")
        FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
        FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
        else -> ""
    }
}
