/*
 * Models an arithmetic progression of ULong values with a signed step, checking the step when it
 * is built and iterating from first to last.
 */
package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public open class LongProgression
internal constructor(
    start: ULong,
    endInclusive: ULong,
    step: Long
) : Iterable<ULong> {
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // Long.MIN_VALUE is rejected because toString negates the step for descending
        // progressions.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: ULong = start

    public val last: ULong = getProgressionLastElement(start, endInclusive, step)

    public val step: Long = step

    final override fun iterator(): Iterator<ULong> = LongProgressionIterator(first, last, step)

    // For example, first 5, last 3, step 1 is empty, as is first 3, last 5, step -1.
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // Every empty progression equals every other, whatever its bounds, and hashCode returns -1 for
    // all of them to match.
    override fun equals(other: Any?): Boolean =
        other is LongProgression && ((isEmpty() && other.isEmpty()) ||
                (first == other.first && last == other.last && step == other.step))

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * (first xor (first shr 32)).toInt() + (last xor (last shr 32)).toInt()) + (step xor (step ushr 32)).toInt())

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {

        public fun fromClosedRange(rangeStart: ULong, rangeEnd: ULong, step: Long): LongProgression =
            LongProgression(rangeStart, rangeEnd, step)
    }

}
