/*
 * A callback whose success carries the DetectResponse and whose failure carries no details.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/**
 * 人脸检测回调
 */
interface FaceDetectCallback {
    fun onSuccess(detectResponse: DetectResponse)
    fun onFailed()
}
