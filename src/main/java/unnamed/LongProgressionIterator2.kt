/*
 * Yields first through last inclusive by step, counting up or down, and stops once last is
 * returned.
 */
package unnamed

class LongProgressionIterator2(first: Long, last: Long, step: Long) : LongIterator() {
    val step: Long = step
    private val last: Long = last
    /**
     * Empty when step points away from last, e.g. 5 to 1 with step 1.
     */
    private var hasRemaining: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if(hasRemaining) first else last

    override fun hasNext(): Boolean = hasRemaining

    override fun nextLong(): Long {
        val value = next
        // Last is returned once; the next call throws.
        if (value == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next = step + value
        }
        return value
    }
}
