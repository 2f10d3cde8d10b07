package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.vip.dialog.GrantVipDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import unnamed.HairChangeExecView
import unnamed.UserState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HairChangeFlowTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
        // the gender chosen at the first launch stays in memory; all hidden SP keys are one key, so start empty
        UserState.gender = GenderEnum.GIRL
        SPUtils.getInstance().clear()
    }

    private fun popups(activity: Activity) =
        (activity.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) } }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun photo(): LocalMedia {
        val file = File(app.cacheDir, "face.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return LocalMedia().apply { path = file.path; fileName = file.name; cacheFileName = file.path }
    }

    private class RecordingView : HairChangeExecView {
        val making = mutableListOf<Int>()
        val saveErrors = mutableListOf<MediaSaveError>()
        override fun updateMaking(message: MakingMessage) { making.add(message.state) }
        override fun showLocked(bean: HairChangeBean) {}
        override fun showUnlocked(bean: HairChangeBean) {}
        override fun onSaveSuccess(bean: HairChangeBean) {}
        override fun onSaveError(bean: HairChangeBean, e: MediaSaveError) { saveErrors.add(e) }
        override fun updateProgress(progress: Int) {}
    }

    // The intro page asks for the gender, then its "opened" flag and the user's gender meet under one hidden SP key
    @Test
    fun introAsksForTheGenderThenStopsAtTheSharedHiddenPreferenceKey() {
        val controller = Robolectric.buildActivity(HairChangeDetailAct::class.java)
        val error = runCatching { controller.setup() }.exceptionOrNull()
        assertTrue(error is ClassCastException)
        assertTrue(popups(controller.get()).any { it is GenderSelectDialog })
    }

    // The making page's own start puts the photo and the gender under one hidden extra key (the gender wins),
    // and the level taps debounce on a hidden (empty) key, which the debouncer refuses
    @Test
    fun execPageHasNoPhotoToMakeAndItsLevelTapsStopAtTheHiddenDebounceKey() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        HairChangeExecAct.start(host, photo(), GenderEnum.GIRL, PageTag(""))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GenderEnum.GIRL.code, intent.getIntExtra("", -1))

        val act = Robolectric.buildActivity(HairChangeExecAct::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.clEffect).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.ivSave).visibility)
        act.findViewById<View>(R.id.tvMake).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(popups(act).any { it is GrantVipDialog })
        val error = runCatching { act.findViewById<View>(R.id.imgLevel2).performClick() }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }

    // The make button pulses while the making page is open and stops when it is destroyed (frames are stepped by
    // hand: Robolectric plays an endless animator through once, on its own, otherwise)
    @Test
    fun theMakeButtonPulseStopsWithTheExecPage() {
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        HairChangeExecAct.start(host, photo(), GenderEnum.GIRL, PageTag(""))
        val controller = Robolectric.buildActivity(HairChangeExecAct::class.java, shadowOf(host).nextStartedActivity).setup()
        val make = controller.get().findViewById<View>(R.id.clMake)
        repeat(25) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        assertTrue(make.scaleX > 1f)

        controller.pause().stop().destroy()
        val scale = make.scaleX
        repeat(25) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        assertEquals(scale, make.scaleX, 0f)
    }

    // The VIP-or-free gate; a free use goes on to the OSS upload, which fails at the hidden storage address, and
    // making is reset before the task request
    @Test
    fun aLevelWithoutAFreeUseAsksForVipAFreeOneGoesToTheUploadWhichFails() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = RecordingView()
        val presenter = HairChangeExecPresenter().apply { attachView(view) }
        presenter.setLevelIndex(1)
        presenter.startMake(act, photo())
        ShadowLooper.idleMainLooper()
        assertTrue(popups(act).any { it is GrantVipDialog })
        assertTrue(view.making.isEmpty())

        presenter.unlockHair(act, photo(), isFree = true)
        idleUntil { view.making.isNotEmpty() }
        assertEquals(listOf(-1), view.making)
        assertFalse(presenter.getCurrentBean().isUnlock)
    }

    // The retain dialog recommends the level after the highest one unlocked, none once level 3 is made
    @Test
    fun theRecommendedLevelFollowsTheUnlockedOnes() {
        val presenter = HairChangeExecPresenter()
        assertNull(presenter.getRecommendBean())
        presenter.getFirstBean().isUnlock = true
        assertEquals(2, presenter.getRecommendBean()?.level)
        presenter.getSecondBean().isUnlock = true
        assertEquals(3, presenter.getRecommendBean()?.level)
        presenter.getThirdBean().isUnlock = true
        assertNull(presenter.getRecommendBean())
    }

    // The saved result (and the exec page's save): the gallery columns are hidden, so saving ends in the error path
    @Test
    fun savingAResultEndsInTheSaveErrorAndReenablesSave() {
        val file = photo().path
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        HairChangeMakeResultAct.launch(host, HairChangeMakeResultAct.ResultHolder(), file)
        val act = Robolectric.buildActivity(HairChangeMakeResultAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val save = act.findViewById<LinearLayout>(R.id.llSave)
        save.performClick()
        assertFalse(save.isEnabled)
        assertTrue(popups(act).any { it is SaveLoadingDialog })
        idleUntil { save.isEnabled }
        assertTrue(save.isEnabled)
        assertFalse(popups(act).any { it is SaveLoadingDialog })

        val view = RecordingView()
        val presenter = HairChangeExecPresenter().apply { attachView(view) }
        presenter.getCurrentBean().apply { isUnlock = true; hairResultBean = HairResultBean(resultUrl = file) }
        presenter.saveResult(act)
        idleUntil { view.saveErrors.isNotEmpty() }
        assertEquals(listOf(MediaSaveError.SAVE_FAILED), view.saveErrors)
    }
}
