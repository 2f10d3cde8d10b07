/*
 * Upload result callback: success carries a key string, and failure carries nothing.
 */
package unnamed

interface UploadCallback {

    fun onSuccess(key: String)

    fun onFailure()
}
