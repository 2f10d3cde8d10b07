/*
 * Gson fills the three constructor properties from ImageWidth, ImageHeight and FaceInfos; the
 * chosen face lives outside the constructor, so equals, hashCode and copy ignore it.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸检测结果
 */
@Keep
data class DetectResponse(
    @SerializedName("ImageWidth") var imageWidth: Int = 0,
    @SerializedName("ImageHeight") var imageHeight: Int = 0,
    @SerializedName("FaceInfos") var faceInfos: MutableList<FaceInfo>? = null
) {
    // 用户选中的人脸
    private var selected: FaceInfo? = null

    val selectFaceInfo: FaceInfo?
        get() = selected

    fun setSelectFaceInfo(faceInfo: FaceInfo?) {
        selected = faceInfo
    }
}
