/*
 * Read-only list view whose get maps each index through ListIndexHelper.resolveIndex before
 * reading the delegate list.
 */
package unnamed

open class IndexedListWrapper<T>(private val delegate: List<T>) : AbstractList<T>() {
    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T {
        return delegate[ListIndexHelper.resolveIndex(this, index)]
    }
}
