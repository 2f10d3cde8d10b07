/*
 * Drives the media execution and pick flows against Robolectric's activity, content resolver and
 * package manager. exec hands a LocalMedia to MediaExecuteHelper.execMedia and waits until
 * onFailed is heard. The tests then check where cacheFileName points: a small image is copied byte
 * for byte into externalCacheDir, a large one keeps its own path, and a copy that breaks leaves no
 * file behind. The last test grants a permission and opens the picker. It then feeds a pick
 * through the selector config's result listener and expects a FaceCheckErrorDialog on the decor
 * view, whose change-image button reopens the picker. setUp clears SPUtils so no stored state
 * carries between tests.
 */
package com.luck.picture.lib

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.MediaExecCallback
import unnamed.MediaPickCallback
import unnamed.MediaPicker

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPickFlowTest {

    /**
     * Rebuilt in setUp for each test; its externalCacheDir is where copied media lands.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SPUtils.getInstance().clear()
    }

    /**
     * Polls up to 200 times, running the main looper and then sleeping 10 ms, so it waits about 2
     * s plus looper time. It returns quietly when time runs out, leaving the caller's assertion to
     * fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun image(name: String, side: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        // Every pixel gets a colour that changes with both x and y, with alpha forced to 0xFF, so
        // JPEG compresses poorly. A side of 40 stays under 75 KB while 400 goes over, as the size
        // assertions confirm.
        for (x in 0 until side) for (y in 0 until side) bitmap.setPixel(x, y, (x * 7919 + y * 104729) or 0xFF000000.toInt())
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    /**
     * Returns whether onFailed arrived within idleUntil's window; onSuccess is left empty because
     * every call here is expected to end in failure.
     */
    private fun exec(media: LocalMedia): Boolean {
        var failed = false
        MediaExecuteHelper.execMedia(activity, MediaExecuteHelper.Params(media, FunctionScene.UNKNOWN, "", PageTag("")),
            object : MediaExecCallback {
                override fun onSuccess(detectResponse: DetectResponse) {}
                override fun onFailed() {
                    failed = true
                }
            })
        idleUntil { failed }
        return failed
    }

    @Test
    fun aSmallImageIsCopiedToTheCacheALargeOneGoesToTheCompressor() {
        val small = image("small.jpg", 40)
        val smallMedia = LocalMedia().apply {
            path = Uri.fromFile(small).toString(); fileName = "small.jpg"; size = small.length()
        }
        // 75 * 1024 = 76,800 bytes is the size the test treats as the split between copying to the
        // cache and going to the compressor.
        assertTrue(small.length() <= 75 * 1024)
        // the key request for the face check goes to a hidden address: the check fails after the copy
        assertTrue(exec(smallMedia))
        // Paths are compared in canonical form, because joining the directory with "/small.jpg"
        // still names the same file despite the leading slash.
        assertEquals(File(activity.externalCacheDir, "/small.jpg").canonicalPath, File(smallMedia.cacheFileName).canonicalPath)
        // The copy must match the source byte for byte.
        assertTrue(File(smallMedia.cacheFileName).readBytes().contentEquals(small.readBytes()))

        val large = image("large.jpg", 400)
        val largeMedia = LocalMedia().apply { path = large.path; fileName = "large.jpg"; size = large.length() }
        assertTrue(large.length() > 75 * 1024)
        assertTrue(exec(largeMedia))
        // the compressor's format filter compares with a hidden suffix, so the original file is kept
        assertEquals(large.path, largeMedia.cacheFileName)
        // No copy of the large image may appear in the cache dir.
        assertFalse(File(activity.externalCacheDir, "large.jpg").exists())
    }

    @Test
    fun aCopyThatFailsMidwayLeavesNoPartialFileForTheRetryToTake() {
        val uri = Uri.parse("content://media/external/images/media/7")
        // Returns 2048 bytes of value 1 and then throws IOException, so a copy of the declared
        // 4096 bytes fails halfway.
        val broken = object : java.io.InputStream() {
            var sent = 0
            override fun read(): Int = if (sent++ < 2048) 1 else throw java.io.IOException("storage read error")
        }
        // Registered for a content uri so the helper reads it through the content resolver.
        shadowOf(activity.contentResolver).registerInputStream(uri, broken)
        val media = LocalMedia().apply { path = uri.toString(); fileName = "broken.jpg"; size = 4096 }

        assertTrue(exec(media))
        // No truncated broken.jpg may remain, since a later attempt could take a half-written file
        // for a finished copy.
        assertFalse(File(activity.externalCacheDir, "broken.jpg").exists())
    }

    /**
     * Marks the permission as requested in the app's package info and grants it, so the permission
     * check ahead of the picker passes.
     */
    private fun grantHiddenPermission() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = arrayOf("")
        shadowOf(app).grantPermissions("")
    }

    /**
     * Lists the decor view's direct children; the error dialog is looked up among these views.
     */
    private fun popups() = (activity.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) } }

    @Test
    fun grantedOpensThePickerAndAPickWithoutAFaceShowsTheFaceCheckError() {
        grantHiddenPermission()
        // the picker ignores a second open within 800 ms of the clock's start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var picked: LocalMedia? = null
        MediaPicker.selectMedia(activity, MediaPicker.SelectParams(fromPage = PageTag("")), object : MediaPickCallback {
            override fun onSelected(media: LocalMedia) {
                picked = media
            }
            override fun cancel() {}
        })
        // Granting the permission means selectMedia starts the picker activity directly.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val file = image("pick.jpg", 40)
        val media = LocalMedia().apply { path = Uri.fromFile(file).toString(); fileName = "pick.jpg"; size = file.length() }
        // Delivers the pick through the selector's result listener, as the picker itself would on
        // return.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        idleUntil { popups().any { it is FaceCheckErrorDialog } }
        val error = popups().filterIsInstance<FaceCheckErrorDialog>().firstOrNull()
        assertNotNull(error)
        // The face check failed, so onSelected never ran.
        assertEquals(null, picked)

        // Advances another second so the reopen is not dropped as a repeat within 800 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        error!!.findViewById<TextView>(R.id.tvChangeImg).performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
