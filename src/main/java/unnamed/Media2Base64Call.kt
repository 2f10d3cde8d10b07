package unnamed

/**
 * 文件转 Base64 回调
 */
interface Media2Base64Call {
    fun onSuccess(base64: String)
    fun onFailed()
}
