/*
 * Robolectric tests of the cartoon style page, built from an intent carrying a small non-image
 * file as the picked media. open lays out the style list so its item views exist, and click
 * presses an item and drains the main looper. One test shows a style click leaves no result and
 * keeps the original selected. The other selects the original and saves, which shows no dialog.
 */
package com.dalritro.pipi.wallpaper.functions

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonListAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartoonChangeTest {

    private fun picked(): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "face.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        return LocalMedia().apply {
            path = file.path
            fileName = file.name
            cacheFileName = file.path
        }
    }

    private fun open(): CartoonChangeExecAct {
        // Builds the intent by hand rather than through a start helper, putting the picked media
        // in as a Parcelable extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), CartoonChangeExecAct::class.java).putExtra("", picked())
        val act = Robolectric.buildActivity(CartoonChangeExecAct::class.java, intent).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.cartoonList)
        // Exact sizes force layout; without it findViewHolderForAdapterPosition returns null and
        // the !! in click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        return act
    }

    private fun click(act: CartoonChangeExecAct, position: Int) {
        act.findViewById<RecyclerView>(R.id.cartoonList).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aCartoonStyleOnAPickedImageEndsInTheUploadFailureAtTheHiddenAddress() {
        val act = open()
        val adapter = act.findViewById<RecyclerView>(R.id.cartoonList).adapter as CartoonListAdapter
        // Two items with item types 0 and 1; position 0 is the original.
        assertEquals(listOf(0, 1), adapter.data.map { it.itemType })

        click(act, 1)

        // Item 1 gets no result and the selection stays on the original at 0.
        assertNull(adapter.data[1].result)
        assertEquals(0, adapter.selectedPosition)
    }

    @Test
    fun theOriginalIsSelectableAndSavingItSavesNothing() {
        val act = open()
        val adapter = act.findViewById<RecyclerView>(R.id.cartoonList).adapter as CartoonListAdapter
        // Starting from 1 makes the click on 0 an actual change of selection.
        adapter.selectedPosition = 1

        click(act, 0)
        assertEquals(0, adapter.selectedPosition)

        act.findViewById<View>(R.id.btSave).performClick()
        ShadowLooper.idleMainLooper()
        // tvKnow missing from the decor means saving the original attached no dialog holding that
        // view.
        assertNull(act.window.decorView.findViewById<View>(R.id.tvKnow))
    }
}
