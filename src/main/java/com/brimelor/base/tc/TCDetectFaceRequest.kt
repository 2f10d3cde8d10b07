package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 腾讯云{DetectFace 对图像进行人脸检测，返回人脸坐标}
 */
@Keep
data class TCDetectFaceRequest(
    var Image: String,
    //最多检测人脸个数
    var MaxFaceNum: Int = 5,
    //最小检测人脸大小
    var MinFaceSize: Int = 34
)
