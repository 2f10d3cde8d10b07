/*
 * With five items, reversed position 0 is list index 4 and 4 is 0; out-of-range indexes, and any
 * index on an empty list, throw.
 */
package unnamed

internal object ListIndexHelper {
    /**
     * 倒序视图的位置换算成 [list] 里的位置
     */
    fun resolveIndex(list: List<*>, index: Int): Int {
        if (index in 0..list.lastIndex) return list.lastIndex - index
        throw IndexOutOfBoundsException("Element index $index must be in range [${0..list.lastIndex}].")
    }
}
