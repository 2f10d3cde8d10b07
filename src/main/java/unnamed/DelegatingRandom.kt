/*
 * Adapts a java.util.Random, which each subclass supplies through impl, to Kotlin's Random by
 * forwarding every call to it.
 */
package unnamed

import kotlin.random.Random

/**
 * 委托 [java.util.Random] 对象的 [Random] 实现。
 */
internal abstract class DelegatingRandom : Random() {
    abstract val impl: java.util.Random

    /**
     * Takes the requested number of bits from a single 32-bit nextInt through
     * RandomUtils.takeUpperBits.
     */
    override fun nextBits(bitCount: Int) = RandomUtils.takeUpperBits(impl.nextInt(), bitCount)

    override fun nextInt() = impl.nextInt()

    override fun nextInt(until: Int) = impl.nextInt(until)

    override fun nextBoolean() = impl.nextBoolean()

    override fun nextDouble() = impl.nextDouble()

    override fun nextFloat() = impl.nextFloat()

    override fun nextLong() = impl.nextLong()

    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }
}
