/*
 * Singleton client for sticker and material endpoints. Each call posts a JSON body to a fixed path
 * and reports through the given callback. The feedback-config request sends an empty object with
 * the extra flag set to true.
 */
package unnamed

import org.json.JSONObject

/**
 * 素材与贴纸相关的接口
 */
object StickerApi : BaseRequestClient() {

    val client = ApiRequest()

    override fun getTag() = StringDecoder.decode("")

    fun fetchFeedbackConfig(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback, true)
    }

    fun fetchCategories(params: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), params, callback)
    }

    fun fetchStickers(params: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), params, callback)
    }
}
