package unnamed

/**
 * Represents a value with the index.
 * [index] - index of the value.
 * [value] - the value.
 */
public data class IndexedValue<out T>(val index: Int, val value: T)
