/*
 * Inline unsigned division and remainder for UInt and ULong, forwarding to standard-library
 * internals reachable through the file-level suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly
import kotlin.uintDivide
import kotlin.uintRemainder
import kotlin.ulongDivide
import kotlin.ulongRemainder

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedDivide(dividend: UInt, divisor: UInt): UInt {
    // Divides as unsigned: 4294967295u / 2u gives 2147483647u; a zero divisor throws
    // ArithmeticException.
    return uintDivide(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedDivide(dividend: ULong, divisor: ULong): ULong {
    // Same 64-bit unsigned division; a zero divisor also throws.
    return ulongDivide(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedRemainder(dividend: UInt, divisor: UInt): UInt {
    // Remainder is unsigned too: 4294967295u % 10u gives 5u.
    return uintRemainder(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedRemainder(dividend: ULong, divisor: ULong): ULong {
    return ulongRemainder(dividend, divisor)
}
