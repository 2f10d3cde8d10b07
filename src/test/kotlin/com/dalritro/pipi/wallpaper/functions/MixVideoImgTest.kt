/*
 * Robolectric tests of the video-with-image mix feature. The first test starts the result page
 * through MixVideoImgResultPresenter.start2 with a small cut-out file and a material. A second
 * presenter re-reads the page's extras, which yield the material but no image file. Pressing save
 * then writes no file named after the material and leaves no loading view. The second test checks
 * which layout URLs a material exposes.
 */
package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.LoadingDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgResultAct
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgResultPresenter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MixVideoImgTest {

    @Test
    fun theCutOutNeverReachesTheResultPageWhileTheExtraKeysAreHidden() {
        Utils.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 16 zero bytes, enough for the file to exist.
        val cutOut = File(RuntimeEnvironment.getApplication().cacheDir, "cut.png").apply { writeBytes(ByteArray(16)) }
        val material = MaterialBean(materialId = "m1", videoNo = "v1", name = "n")
        MixVideoImgResultPresenter.start2(
            host,
            MixVideoImgResultPresenter.LaunchParams(MixVideoImgResultPresenter.ImageFileBean(cutOut.path, 10, 10), material)
        )
        val act = Robolectric.buildActivity(MixVideoImgResultAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A separate presenter on the same activity re-reads the intent to show what arrived: the
        // image file is null while the material id survives.
        val presenter = MixVideoImgResultPresenter(act).apply { loadIntentExtras() }
        assertNull(presenter.imageFile)
        assertEquals("m1", presenter.material?.materialId)

        act.findViewById<View>(R.id.tvSave).performClick()
        // A fixed wait of 50 rounds, about half a second, with no early exit.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // Nothing is written to external cache under the material id, so saving produced no
        // output.
        assertFalse(File(act.externalCacheDir, "m1").exists())
        val decor = act.window.decorView as ViewGroup
        assertFalse((0 until decor.childCount).any { decor.getChildAt(it) is LoadingDialog })
    }

    @Test
    fun aMaterialWithOnlyItsVideoLayoutHasNoPictureUrlToCoverItsItem() {
        val material = MaterialBean(materialId = "m2", layoutInfos = listOf(ImgStickerLayout(type = 1, url = "mix.mp4")))
        // A material whose only layout is type 1 exposes that URL as mixVideoUrl and an empty
        // mixImgUrl.
        assertEquals("", material.mixImgUrl)
        assertEquals("mix.mp4", material.mixVideoUrl)
    }
}
