/*
 * Saves a freshly written 8x8 JPEG through MediaSaver.saveImage and checks that the callback
 * reports SAVE_FAILED when no gallery path is produced. The callback may arrive on the main
 * looper, so the test drains it in a bounded loop before asserting.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import com.brimelor.wallpaper.utils.MediaSaveError
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSaverTest {

    @Test
    fun savingAResultWithoutAGalleryPathReportsTheError() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "result.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val outcome = mutableListOf<String>()
        MediaSaver.saveImage(app, file.path, object : MediaSaveCallback {
            override fun onSuccess() { outcome.add("saved") }
            override fun onError(error: MediaSaveError) { outcome.add(error.name) }
        })
        // Runs up to 300 rounds of idle plus a 10 ms sleep, about 3 s at most. return@repeat only
        // skips the sleep, so the loop keeps idling after a result arrives.
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (outcome.isNotEmpty()) return@repeat
            Thread.sleep(10)
        }
        // the gallery entry's columns are hidden strings and the host has no MediaStore provider: no saved path
        assertEquals(listOf(MediaSaveError.SAVE_FAILED.name), outcome)
    }
}
