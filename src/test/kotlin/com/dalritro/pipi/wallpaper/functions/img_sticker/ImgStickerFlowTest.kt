/*
 * Runs the sticker detail screen under Robolectric with native graphics, so real pixels can be
 * drawn and read. It writes three single-colour PNG layers to the cache directory, passes them to
 * generateStickers as one sticker, and polls the main looper until the background frame gets a
 * child. It then lays out the sticker root, reads back pixels to see which layer ended up where,
 * and clicks confirm to check that no success dialog appears.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImgStickerFlowTest {

    /**
     * Polls up to 300 times: it drains the main looper before each check and sleeps 10 ms after a
     * miss, so work posted back from other threads has roughly three seconds to land. It returns
     * silently on timeout and leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Writes a side×side PNG filled with color and returns a layout entry that points at it. A
     * nonzero hole clears a centred transparent square; with side 40 and hole 30, x and y from 5
     * until 35 are cleared, which leaves a 5-pixel frame.
     */
    private fun layer(name: String, index: Int, type: Int, color: Int, side: Int, hole: Int = 0): ImgStickerLayout {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        for (x in (side - hole) / 2 until (side + hole) / 2) for (y in (side - hole) / 2 until (side + hole) / 2) bitmap.setPixel(x, y, Color.TRANSPARENT)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImgStickerLayout(index, type, file.path)
    }

    /**
     * Draws the whole view into a bitmap of its laid-out size, so the view must be measured and
     * laid out first; with a width of 0, createBitmap throws.
     */
    private fun pixel(view: View, x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    @Test
    fun aChosenStickerIsLaidOutOverItsBackgroundAndSavingStopsAtTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(ImgStickerDetailAct::class.java, Intent(app, ImgStickerDetailAct::class.java))
            .setup().visible()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        // the category request goes to a hidden address: no tabs
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tbCategory).tabCount)

        val sticker = ImgStickerBean(
            materialId = "s1",
            layoutInfos = listOf(
                layer("frame.png", 2, 1, Color.YELLOW, 40, hole = 30),
                layer("cutout.png", 1, 2, Color.GREEN, 40),
                layer("background.png", 0, 1, Color.RED, 40)
            )
        )
        activity.generateStickers(CategoryBean(), sticker)
        val background = activity.findViewById<FrameLayout>(R.id.flBackground)
        // The test polls here rather than asserting straight after the call, because the
        // background child is added later.
        idleUntil { background.childCount > 0 }
        // layers in index order: the picture before the cut-out is the background, the one after it goes on top
        assertEquals(1, background.childCount)
        // Pixel 0,0 of the only child's bitmap is red, so the background child comes from
        // background.png, the entry with index 0.
        assertEquals(Color.RED, ((background.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap.getPixel(0, 0))

        val root = activity.findViewById<FrameLayout>(R.id.flStickerRoot)
        // The exact 400×400 measure and layout set the sizes the samples below rely on. The centre
        // should be the green cut-out, 80,80 the red background, and 10,10 the yellow frame near
        // the corner; the frame's transparent middle is what lets the lower layers show.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 400, 400)
        assertEquals(Color.GREEN, pixel(root, 200, 200))
        assertEquals(Color.RED, pixel(root, 80, 80))
        assertEquals(Color.YELLOW, pixel(root, 10, 10))

        // the gallery entry's columns are hidden strings (and the host has no MediaStore): saving fails, no success dialog
        activity.findViewById<View>(R.id.tvConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // Passing means the lookup is null: no view with the success dialog's tvKnow id was
        // attached under the activity window.
        assertNull(activity.window.decorView.findViewById<View>(R.id.tvKnow))
    }
}
