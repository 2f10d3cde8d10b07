/*
 * Carries a single integer type code as an immutable data value.
 */
package unnamed

data class GiftEvent(val type: Int)
