/*
 * Listener with empty default handlers for a grant and for close.
 */
package unnamed

interface VipGrantListener {
    fun onGranted() {}

    fun close() {}
}
