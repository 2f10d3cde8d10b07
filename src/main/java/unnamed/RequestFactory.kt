/*
 * Builds GET requests for a URL, each tagged with this factory's tag string.
 */
package unnamed

import okhttp3.Request

class RequestFactory(private val tag: String) {

    fun buildRequest(url: String): Request = Request.Builder().url(url).tag(tag).get().build()
}
