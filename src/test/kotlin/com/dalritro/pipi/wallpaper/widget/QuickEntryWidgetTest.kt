/*
 * Tests the quick-entry home-screen widget under Robolectric against a local HTTP server that
 * replies with one category group of materials. Each test queues the reply first, creates widgets
 * through the shadow AppWidgetManager, and then polls the main looper with idleUntil until the
 * category text is filled. It then checks three things: the rendered views, the activity that a
 * click starts, and the widget list kept in SPUtils under WidgetManager.KEY_WIDGET_LIST. setUp
 * points AppConfig at the server before any test body runs, and tearDown closes the server.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews.ClickType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import unnamed.AppConfig
import unnamed.Dispatcher
import unnamed.HttpConfig
import unnamed.LaunchRouter
import unnamed.LocalServer
import unnamed.StringDecoder
import unnamed.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuickEntryWidgetTest {

    /**
     * A fresh server per test whose url becomes the base url, so a widget's fetch only sees the
     * replies that the same test queued.
     */
    private lateinit var server: LocalServer
    /**
     * This is a getter rather than a stored value, so each access reads the application that
     * Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = LocalServer()
        // This must run before any widget is created, because the widget fetches its group from
        // the base url set here.
        AppConfig.init(app, HttpConfig.Builder().setBaseUrl(server.url).build())
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun addedWidgetIsKeptRendersItsGroupAndClicksRouteThroughLaunchDispatch() {
        // Writes a real 8×8 PNG into the cache dir, so each thumbUrl in the reply names a file
        // that decodes.
        val thumb = File(app.cacheDir, "thumb.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The reply is queued before createWidget because the widget asks for its group as soon as
        // it is added.
        server.reply(200, """{"categoryCode":"c1","categoryName":"Cat","materialList":[
            {"materialId":"m1","thumbUrl":"${thumb.path}"},{"materialId":"m2","thumbUrl":"${thumb.path}"}]}""")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)

        // The kept list is a JSON string, so a substring match on "appWidgetId":id shows that
        // adding the widget recorded its id.
        assertTrue(SPUtils.getInstance().getString(WidgetManager.KEY_WIDGET_LIST).contains("\"appWidgetId\":$id"))
        // Rendering finishes off the calling thread; idleUntil keeps running the main looper until
        // tvCategory holds text.
        idleUntil { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
        val view = widgets.getViewFor(id)
        // The reply's categoryName "Cat" is shown wrapped in '#', giving "#Cat#".
        assertEquals("#Cat#", view.findViewById<TextView>(R.id.tvCategory).text.toString())

        // A click on the second preview should start LaunchDispatchAct with the
        // LaunchRouter.defaultKey extra, so widget clicks pass through the launch dispatcher.
        view.findViewById<android.view.View>(R.id.imgPreView2).performClick()
        val started = Shadow.extract<ShadowApplication>(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, started.component?.className)
        assertTrue(started.hasExtra(LaunchRouter.defaultKey))

        // Deleting the widget must take its id back out of the kept list.
        QuickEntryAppWidget().onDeleted(app, intArrayOf(id))
        assertFalse(SPUtils.getInstance().getString(WidgetManager.KEY_WIDGET_LIST).contains("\"appWidgetId\":$id"))
    }

    // The launcher hands widget ids out in turn, so a second widget's id lies within the first's button offsets; each
    // widget keeps its own clicks (the route's extras are all under one hidden key, the last put is the click type).
    @Test
    fun twoWidgetsAddedInTurnKeepTheirOwnClicks() {
        // The materials carry no thumbUrl, so only the category text is awaited for each widget.
        server.reply(200, """{"categoryCode":"c1","categoryName":"Cat","materialList":[{"materialId":"m1"},{"materialId":"m2"}]}""")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val first = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        idleUntil { widgets.getViewFor(first).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
        val second = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        idleUntil { widgets.getViewFor(second).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
        // The ids must come in turn, for example 1 then 2. This is the case where the second id
        // lies within the first widget's button offsets.
        assertEquals(first + 1, second)

        val started = Shadow.extract<ShadowApplication>(app)
        widgets.getViewFor(first).findViewById<android.view.View>(R.id.imgPreView1).performClick()
        // The first widget's imgPreView1 must give typeChange and the second's tvMyProduct
        // typeMore, so neither widget's buttons are overwritten by the other's.
        assertEquals(ClickType.typeChange, started.nextStartedActivity.getIntExtra(StringDecoder.decode(""), 0))
        widgets.getViewFor(second).findViewById<android.view.View>(R.id.tvMyProduct).performClick()
        assertEquals(ClickType.typeMore, started.nextStartedActivity.getIntExtra(StringDecoder.decode(""), 0))
        // Removes both ids so the kept list does not carry them into later tests.
        QuickEntryAppWidget().onDeleted(app, intArrayOf(first, second))
    }

    @Test
    fun aThumbnailThatFailsToLoadStillLetsTheWidgetRender() {
        // Only the first thumbnail is written; gone.png is never created, so loading the second
        // thumbnail fails.
        val thumb = File(app.cacheDir, "thumb.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        server.reply(200, """{"categoryCode":"c1","categoryName":"Cat","materialList":[
            {"materialId":"m1","thumbUrl":"${thumb.path}"},{"materialId":"m2","thumbUrl":"${File(app.cacheDir, "gone.png").path}"}]}""")
        // a new group is fetched ("change group"), so the widget is built from this reply, not a group held before
        var fetched = false
        // A marker task is run through the limited Dispatcher, and the test waits for it to run
        // before the widget is created.
        Dispatcher.execute(isLimited = true) { fetched = true }
        idleUntil { fetched }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)

        idleUntil { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
        // The category still renders although one of the two thumbnails failed to load.
        assertEquals("#Cat#", widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString())
    }
}
