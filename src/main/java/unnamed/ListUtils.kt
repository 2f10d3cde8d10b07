/*
 * Receives a request's end status; STATUS_ERROR, -1, marks failure.
 */
package unnamed

interface ListUtils {
    fun onRequestFinished(status: Int)

    companion object {
        const val STATUS_ERROR = -1
    }
}
