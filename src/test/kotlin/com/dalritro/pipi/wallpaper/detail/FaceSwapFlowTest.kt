/*
 * Robolectric tests of the face swap flow. The first starts VideoChangeFaceHelper with a dummy
 * face file and records its callbacks. It expects exactly one OSS upload failure, with no
 * submission, no success and no task left pending. The second checks how vipStatus selects ad or
 * VIP unlock in MakeEffectsExtParams, and that the ad-unlock and free-gift dialogs report the
 * clicked choice to their listeners. idleUntil polls the main looper because the helper's results
 * arrive from other threads.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceSwapFlowTest {

    /**
     * Runs up to 300 rounds of draining the main looper with a 10 ms real sleep, about three
     * seconds in all. It returns as soon as done is true; on timeout it just falls through and
     * leaves the assertions to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun face(): LocalMedia {
        // The file holds 64 bytes all set to 1, not a decodable image.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "face.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        return LocalMedia().apply {
            path = file.path
            fileName = file.name
            // The same path goes into path and into cacheFileName, an extension property from the
            // picture library.
            cacheFileName = file.path
        }
    }

    @Test
    fun makingEndsInTheUploadFailureWhenTheStorageAddressIsHidden() {
        val failures = mutableListOf<TaskFailure>()
        var submitted = false
        var succeeded = false
        VideoChangeFaceHelper.start(
            RuntimeEnvironment.getApplication(),
            RequestTaskParams("", "v1", "m1", ""),
            face(),
            FunctionScene.VIDEO_FACE_CHANGE,
            object : SubmitTaskCallback {
                override fun onSubmitted(task: SubmitTaskBean) { submitted = true }
                override fun onSuccess(bean: FaceTaskVideoInfo) { succeeded = true }
                override fun onFailure(bean: TaskFailure) { failures.add(bean) }
            })
        // Polls only for the failure callback, so a flow that succeeded instead would leave the
        // list empty and fail below.
        idleUntil { failures.isNotEmpty() }

        // A count of exactly one also shows the failure was not reported twice.
        assertEquals(1, failures.size)
        assertEquals(TaskError.OSS_UPLOAD_ERROR, failures[0].error)
        assertFalse(submitted || succeeded)
        // A null pendingTask shows the helper dropped its in-flight task after the failure.
        assertEquals(null, VideoChangeFaceHelper.pendingTask)
    }

    /**
     * vipStatus picks the unlock route, as asserted below: 0 gives ad unlock and no VIP unlock, 1
     * gives VIP unlock, and 2 gives no ad unlock.
     */
    private fun material(vipStatus: Int) = MaterialBean(materialId = "m1", videoNo = "v1", name = "n", vipStatus = vipStatus)

    @Test
    fun unlockDialogsReportTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = MakeEffectsExtParams().apply {
            bean = material(0)
            scene = FunctionScene.VIDEO_FACE_CHANGE
        }
        assertTrue(params.adUnlock())
        assertFalse(params.vipUnlock())
        assertTrue(MakeEffectsExtParams().apply { bean = material(1) }.vipUnlock())
        assertFalse(MakeEffectsExtParams().apply { bean = material(2) }.adUnlock())

        val choices = mutableListOf<String>()
        val unlock = AdsUnlockedDialog(activity, params, object : AdsUnlockedDialog.AdsUnlockedListener {
            override fun onClose() { choices.add("close") }
            override fun onConfirm() { choices.add("watch") }
        })
        unlock.show()
        ShadowLooper.idleMainLooper()
        // Clicking llSet calls onConfirm, recorded as "watch"; later the gift dialog's ivClose
        // calls close, recorded as "no gift".
        unlock.findViewById<View>(R.id.llSet).performClick()
        ShadowLooper.idleMainLooper()

        val gift = FreeGiftDialog(activity, params, object : FreeGiftDialog.Listener {
            override fun onConfirm() { choices.add("gift") }
            override fun close() { choices.add("no gift") }
        })
        gift.show()
        ShadowLooper.idleMainLooper()
        gift.findViewById<View>(R.id.ivClose).performClick()
        ShadowLooper.idleMainLooper()

        // The order in the list follows the order of the clicks, so it also shows that each dialog
        // reported exactly one choice.
        assertEquals(listOf("watch", "no gift"), choices)
        // The ad-unlock dialog is a view attached to the activity's decor, so llSet missing from
        // it means that dialog removed itself after the click.
        assertEquals(null, (activity.window.decorView as ViewGroup).findViewById<View>(R.id.llSet))
    }
}
