package unnamed

import com.luck.picture.lib.entity.LocalMedia

interface MediaPickCallback {

    fun onSelected(media: LocalMedia)

    fun cancel()
}
