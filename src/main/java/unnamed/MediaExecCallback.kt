/*
 * Receives a DetectResponse on success, or a bare failure signal.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/**
 * 图片处理（缓存、人脸检测）回调
 */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)
    fun onFailed()
}
