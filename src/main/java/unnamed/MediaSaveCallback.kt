/*
 * Reports a finished save, or the MediaSaveError that stopped it.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

interface MediaSaveCallback {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}
