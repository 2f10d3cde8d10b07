/*
 * Creates lazy values with no locking, for first access from one thread.
 */
package unnamed

object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
