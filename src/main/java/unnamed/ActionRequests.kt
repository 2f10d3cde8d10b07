/*
 * Gathers the feature-page endpoints on top of BaseRequestClient. Each method posts a JSON body to
 * a decoded path and hands the result to the callback. Two methods first add the channel key to
 * the body through withChannel, and two pass true as the fourth argument of post.
 */
package unnamed

import org.json.JSONObject

/**
 * 功能页面的业务接口：素材、制作任务、支付等
 */
class ActionRequests : BaseRequestClient() {

    override fun getTag() = StringDecoder.decode("")

    fun requestMaterialPageData(callback: ApiContracts.JsonResultCallback) {
        // Unlike most methods here, passes true as the fourth argument of post.
        post(StringDecoder.decode(""), JSONObject(), callback, true)
    }

    fun postRequestOnly(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback)
    }

    /**
     * Calling withChannel on a new object makes the body contain only the channel key.
     */
    fun postEmptyViaChannel(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), withChannel(JSONObject()), callback)
    }

    fun postPayloadViaChannel(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), withChannel(payload), callback)
    }

    fun postWithPayloadByKey(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    fun postPayloadByType(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    fun postPayloadByAction(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    fun postPayloadByName(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    fun postPayloadWithFlag(payload: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), payload, callback)
    }

    fun postWithPayloadDirect(params: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), params, callback)
    }

    fun postKeyedWithStoredPrefix(params: JSONObject, callback: ApiContracts.JsonResultCallback) {
        // Like requestMaterialPageData, passes true as the fourth argument of post.
        post(StringDecoder.decode(""), params, callback, true)
    }

    fun postBuiltPayloadWithKey(params: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), params, callback)
    }

    fun postKeyedWithPayload(body: JSONObject, callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), body, callback)
    }

    /**
     * JSONObject.put adds the key to the caller's own object and returns that same object. The
     * payload passed in therefore carries the channel key afterwards too.
     */
    private fun withChannel(payload: JSONObject): JSONObject =
        payload.put(StringDecoder.decode(""), AppConfig.channelKey())
}
