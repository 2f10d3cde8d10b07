/*
 * Groups the JSON callback interfaces and a small builder that collects url, params and callback
 * for one request.
 */
package unnamed

import org.json.JSONObject

/**
 * 接口请求的回调与请求参数
 */
class ApiContracts {

    interface JsonResultCallback {
        fun onSuccess(json: JSONObject?)

        /**
         * onFailure has an empty default, so implementers need handle only onSuccess; both take a
         * nullable JSONObject.
         */
        fun onFailure(json: JSONObject?) {}
    }

    interface JsonCallback : JsonResultCallback

    class RequestBuilder {
        var url: String = ""
            /**
             * The setters are private, so values change only through the chaining methods below,
             * and callback stays null until one is given.
             */
            private set
        var params: JSONObject = JSONObject()
            private set
        var callback: JsonResultCallback? = null
            private set

        fun url(url: String) = apply { this.url = url }

        fun params(params: JSONObject) = apply { this.params = params }

        fun callback(callback: JsonResultCallback) = apply { this.callback = callback }
    }
}
