/*
 * Sends JSON requests through the inherited request pipeline: each public method gives its own
 * decoded endpoint and payload to send, which builds a RequestBuilder and passes it to execute
 * with caching on by default.
 */
package unnamed

import org.json.JSONObject

class ApiRequest : BaseRequestClient() {
    private val mStr = StringDecoder.decode("")

    override fun getTag() = StringDecoder.decode("")

    private fun send(
        endpoint: String,
        jsonObject: JSONObject?,
        callback: ApiContracts.JsonResultCallback,
        useCache: Boolean = true
    ) {
        val builder = ApiContracts.RequestBuilder().apply {
            // A null payload is replaced by a new JSONObject, so the builder always gets params.
            url(buildUrl(endpoint)).params(jsonObject ?: JSONObject())
            this.callback(callback)
        }
        execute(builder, useCache)
    }

    fun request(jsonObject: JSONObject, callback: ApiContracts.JsonResultCallback) {
        // Uses the endpoint decoded once into mStr when the object is built, while
        // requestMaterials decodes its endpoint on every call.
        send(mStr, jsonObject, callback)
    }

    fun requestMaterials(jsonObject: JSONObject, callback: ApiContracts.JsonResultCallback) {
        send(StringDecoder.decode(""), jsonObject, callback)
    }
}
