/*
 * Robolectric tests of the face swap screens and the unlock gate, each started from a plain
 * launcher Activity with SPUtils storage cleared first. Several tests record where a flow
 * currently ends: the detail page's set button throws in getFaceList, and the making page fails in
 * MakingProgressBar's colour parsing. The result page's save re-enables without a success dialog.
 * unlockWithAd is checked with ads off, with a free use and with neither. popups treats the
 * decor's direct children as the app's dialogs, because these dialogs attach as views.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.LoadingDialog
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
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
import unnamed.AdManager2
import unnamed.DetailInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceSwapJobsTest {

    /**
     * Rebuilt before every test, so its queue of started intents begins empty.
     */
    private lateinit var launcher: Activity

    @Before
    fun setUp() {
        // Clears SPUtils' default store so values written by an earlier test, such as free counts,
        // do not carry over.
        SPUtils.getInstance().clear()
        launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The default condition is never true, so a plain idle() runs all 300 rounds, about three
     * seconds.
     */
    private fun idle(done: () -> Boolean = { false }) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun material(vipStatus: Int = 0) = MaterialBean(materialId = "m1", videoNo = "v1", name = "n", vipStatus = vipStatus)

    /**
     * The content root is one of these children too, and the checks below look only for specific
     * dialog types.
     */
    private fun popups(activity: Activity): List<View> =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }

    @Test
    fun detailShowsTheEffectAndSetStopsAtTheHiddenSavedFaceList() {
        EffectsDetailAct.start(launcher, DetailInfo(null, mutableListOf(material()), 0), EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        // The detail page is built from the exact intent start() produced, so it reads the extras
        // start() wrote.
        val detail = Robolectric.buildActivity(EffectsDetailAct::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rvDetail)
        // RecyclerView creates no item views until it is measured and laid out; an exact 1080 by
        // 1920 size makes item 0 exist for getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter?.itemCount)
        val set = list.getChildAt(0).findViewById<View>(R.id.tvSet)
        assertNotNull(set)

        // "set" → face choice reads the saved faces; their stored default is a hidden string, so Gson gives null
        val error = assertThrows(NullPointerException::class.java) { set.performClick() }
        // Matching the frame name ties the failure to the face-list read rather than to any other
        // null.
        assertTrue(error.stackTrace.any { it.methodName == "getFaceList" })
    }

    @Test
    fun unlockRulesFreeUseAdsOffOrTheAdDialog() {
        val params = MakeEffectsExtParams().apply { bean = material(); scene = FunctionScene.VIDEO_FACE_CHANGE }
        var continued = 0
        val callback = object : SpecialEffectsModuleHelper.UnlockCallback {
            override fun onContinue() { continued++ }
        }
        // With ads disabled, unlockWithAd continues at once, and the counter goes from 0 to 1.
        AdManager2.disable()
        SpecialEffectsModuleHelper.unlockWithAd(launcher, params, callback)
        assertEquals(1, continued)

        AdManager2.enable()
        // One stored free use also continues without an ad, so the counter goes from 1 to 2.
        SpecialEffectsModuleHelper.addFreeCount(1)
        assertTrue(SpecialEffectsModuleHelper.hasFreeCount())
        SpecialEffectsModuleHelper.unlockWithAd(launcher, params, callback)
        assertEquals(2, continued)

        SpecialEffectsModuleHelper.consumeFreeCount()
        assertFalse(SpecialEffectsModuleHelper.hasFreeCount())
        // With no free use left and ads on, nothing continues: the counter stays 2 and the
        // ad-unlock dialog is attached to the launcher instead.
        SpecialEffectsModuleHelper.unlockWithAd(launcher, params, callback)
        assertEquals(2, continued)
        assertTrue(popups(launcher).any { it is AdsUnlockedDialog })
    }

    // The first video face change asks for a reward ad (EffectsFaceChangeAdUnlockDialog) after the app's start; with no
    // position config the ad fails (AdPlacementTest), and the loading it showed goes with the failure.
    @Test
    @Config(application = MainApplication::class)
    fun aRewardAdThatFailsToLoadDropsTheUnlockDialogsLoading() {
        // the dialog's events start the stat thread, which stops at its hidden statement (StatCacheTest); the analytics
        // SDK's crash handler would end the test's JVM with it
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Initialises the utilcode helpers with this test's application, which is MainApplication
        // through the method-level Config.
        Utils.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = EffectsFaceChangeAdUnlockDialog.Params(material(), LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE)
        EffectsFaceChangeAdUnlockDialog.show(host, params, object : EffectsFaceChangeAdUnlockDialog.Callback {
            override fun onReward() {}
            override fun close() {}
        })
        // Waits until the dialog view is attached, since showing it may be posted to the looper.
        idle { popups(host).any { it is EffectsFaceChangeAdUnlockDialog } }
        // host.findViewById finds clPlayAd because the dialog's views live in the host's decor.
        host.findViewById<View>(R.id.clPlayAd).performClick()

        // Waits up to about three seconds for the loading view to leave; the assertion after it
        // fails if it never does.
        idle { popups(host).none { it is LoadingDialog } }
        assertFalse(popups(host).any { it is LoadingDialog })
    }

    @Test
    fun makingPageFailsToOpenOnItsHiddenProgressColour() {
        val face = File(RuntimeEnvironment.getApplication().cacheDir, "face.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        MakingAct.launch(launcher, material(), LocalMedia().apply { path = face.path }, FunctionScene.VIDEO_FACE_CHANGE)
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MakingAct::class.java.name, intent.component?.className)

        // MakingProgressBar parses a hidden colour string: the layout does not inflate, no task is submitted
        val error = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(MakingAct::class.java, intent).setup() }
        // generateSequence stops at a null cause, so last() is the root of the chain.
        val root = generateSequence<Throwable>(error) { it.cause }.last()
        assertTrue(root.toString(), root is StringIndexOutOfBoundsException && root.stackTrace.any { it.methodName == "parseColor" })
        assertTrue(root.stackTrace.any { it.className.endsWith("MakingProgressBar") })
        // No pending task exists because the page never got past inflating its layout.
        assertEquals(null, VideoChangeFaceHelper.pendingTask)
    }

    @Test
    fun savingAResultFailsWithoutThePathItsHiddenExtraKeyLost() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "result.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        MakeResultAct.start(launcher, MakeResultAct.ResultSource().apply { item = material() }, image.path, FunctionScene.IMG_FACE_CHANGE, BusinessScene.COMMON)
        val result = Robolectric.buildActivity(MakeResultAct::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val save = result.findViewById<View>(R.id.llSave)
        save.performClick()
        // The click disables save straight away; re-enabling marks the end of the attempt, and the
        // absence of the success dialog shows it did not save.
        assertFalse(save.isEnabled)
        idle { save.isEnabled }
        assertTrue(save.isEnabled)
        assertFalse(popups(result).any { it is MakeResultSaveSuccessDialog })
    }
}
