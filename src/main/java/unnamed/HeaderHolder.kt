/*
 * Holds one global provider of JSON request headers, and reading it before updateProvider throws.
 */
package unnamed

import org.json.JSONObject

/**
 * 持有请求头提供者的全局入口。
 */
object HeaderHolder {

    /** 请求头提供者。 */
    lateinit var headersProvider: HeadersProvider

    interface HeadersProvider {
        fun getHeaders(): JSONObject?
    }

    fun updateProvider(provider: HeadersProvider) {
        headersProvider = provider
    }
}
