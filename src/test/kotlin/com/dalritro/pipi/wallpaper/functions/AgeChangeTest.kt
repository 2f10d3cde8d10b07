/*
 * Robolectric tests of the age change pages. The first test sends every Type through the detail
 * page's start and reads it back from the intent. The second builds the exec page with one free
 * use and picks an age through the list's click listener. The picked age should end up unlocked
 * and selected, with no task result. picked supplies a small non-image file as the chosen face.
 */
package com.dalritro.pipi.wallpaper.functions

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeListAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class AgeChangeTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built lazily on first use; JUnit makes a new instance per test, so each test gets its own
     * host.
     */
    private val host by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    private fun picked(): LocalMedia {
        val file = File(app.cacheDir, "face.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        return LocalMedia().apply {
            path = file.path
            fileName = file.name
            cacheFileName = file.path
        }
    }

    /**
     * Only create() runs, so the list is inspected straight after onCreate, without onStart or
     * onResume.
     */
    private fun openExec(type: AgeChangeExecAct.Type): AgeChangeExecAct {
        AgeChangeExecAct.startExec(host, picked(), type)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AgeChangeExecAct::class.java, intent).create().get()
    }

    @Test
    fun theDetailPageOpensWithEachType() {
        for (type in AgeChangeExecAct.Type.values()) {
            AgeChangeDetailAct.start(host, type)
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(AgeChangeDetailAct::class.java.name, intent.component!!.className)
            val act = Robolectric.buildActivity(AgeChangeDetailAct::class.java, intent).setup().get()
            // The int extra holds the Type's code, and fromCode turns it back, so each Type must
            // survive the round trip.
            assertEquals(type, AgeChangeExecAct.Type.fromCode(act.intent.getIntExtra("", -1)))
        }
    }

    @Test
    fun withAFreeUseAnAgeIsUnlockedThenEndsInTheUploadFailureAtTheHiddenAddress() {
        // Stores one free use so the click below unlocks without going through another gate.
        SpecialEffectsModuleHelper.addFreeCount(1)
        val act = openExec(AgeChangeExecAct.Type.CHANGE_TO_OLD)
        val list = act.findViewById<RecyclerView>(R.id.rvAge)
        val adapter = list.adapter as AgeListAdapter
        // CHANGE_TO_OLD lists ages 0, 50, 60 and 70, so position 1 is age 50.
        assertEquals(listOf(0, 50, 60, 70), adapter.data.map { it.age })

        // The listener is called directly with a bare View, so the list needs no layout.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(act), 1)
        ShadowLooper.idleMainLooper()

        assertTrue(adapter.data[1].isUnlock)
        // The age is unlocked but holds no task bean, while the selection moves to position 1.
        assertNull(adapter.data[1].ageChangeTaskBean)
        assertEquals(1, adapter.selectedPosition)
    }
}
