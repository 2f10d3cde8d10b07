/*
 * Holds two distinct named Symbol marker objects and two static functions with empty bodies; the
 * file-level suppression lets it use the library-internal Symbol class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.Symbol

object SelectSentinels {
    @JvmField
    internal val RETRY_ATOMIC: Any = Symbol("RETRY_ATOMIC")

    @JvmField
    internal val NO_DECISION: Any = Symbol("NO_DECISION")

    @JvmStatic
    fun noOpFirst(): Unit {}
    @JvmStatic
    fun noOpSecond(): Unit {}
}
