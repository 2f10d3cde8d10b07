package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedDivide(dividend: UInt, divisor: UInt): UInt {
    return divideUInt(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedDivide(dividend: ULong, divisor: ULong): ULong {
    return divideULong(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedRemainder(dividend: UInt, divisor: UInt): UInt {
    return remainderUInt(dividend, divisor)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun unsignedRemainder(dividend: ULong, divisor: ULong): ULong {
    return remainderULong(dividend, divisor)
}
