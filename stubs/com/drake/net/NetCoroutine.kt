// Stands in for drake Net's com.drake.net.Get (com.github.liangjingkanji:Net is not served)
package com.drake.net

import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Get(
    path: String,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(dispatcher) {
    UrlRequest(path).apply { block?.invoke(this) }.execute(M::class.java)
}
