/*
 * Half-open interval over a Comparable type: start is inside it, endExclusive is not, so equal
 * bounds give an empty range.
 */
package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin

@ExperimentalStdlibApi
@SinceKotlin("1.7")
interface HalfOpenRange<T : Comparable<T>> {
    val start: T

    val endExclusive: T

    operator fun contains(value: T): Boolean {
        return value >= start && value < endExclusive
    }

    fun isEmpty(): Boolean {
        return start >= endExclusive
    }
}
