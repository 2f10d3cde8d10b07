/*
 * Receives the one chosen LocalMedia, or cancel when nothing was chosen.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图回调
 */
interface MediaPickCallback {
    fun onSelected(media: LocalMedia)
    fun cancel()
}
