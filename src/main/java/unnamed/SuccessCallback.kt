/*
 * Callback with one method, onSuccess, that takes no arguments.
 */
package unnamed

interface SuccessCallback {
    fun onSuccess()
}
