/*
 * Builds the baby growth record watermark bean through the provider factory, overwrites its
 * fields, then checks the view the factory creates from it. The date and week are joined by one
 * space, and name, age, height and diary are shown as given. Weight is hidden because its switch
 * is off, the location is cut short, and viewContent points at llContent.
 */
package com.brimelor.base.view.stickerview

import android.app.Application
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.dalritro.pipi.wallpaper.base.R
import com.quaronia.nature.imagematting.stickerview.utils.NatureWaterMarkStickerProviderFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordWaterViewTest {

    @Test
    fun babyRecordViewShowsTheSwitchedOnFieldsOfItsBean() {
        // getWaterMarkViewData is called inside runBlocking, so the test waits for the bean before
        // filling it in.
        val bean = runBlocking {
            NatureWaterMarkStickerProviderFactory.getWaterMarkViewData(WaterMarkType.BABY_GROWTH_RECORD_TYPE)
        }.apply {
            date = "2024-05-01"; week = "Wed"; name = "Lele"; age = "1y2m"
            height = "80"; weight = "11"; weightSwitch = false; city = "Hangzhou West Lake"; content = "first steps"
        }
        val view = NatureWaterMarkStickerProviderFactory.createWaterMarkView(RuntimeEnvironment.getApplication(), bean)
        fun text(id: Int) = view.findViewById<TextView>(id)

        assertEquals("2024-05-01 Wed", text(R.id.tvDate).text.toString())
        assertEquals("Lele", text(R.id.tvBabyName).text.toString())
        assertEquals("1y2m", text(R.id.tvBabyAge).text.toString())
        assertEquals("80", text(R.id.tvBabyHeight).text.toString())
        assertEquals(View.GONE, text(R.id.tvBabyWeight).visibility)
        // An 18-character location comes back as its first 10 characters, with nothing appended.
        assertEquals("Hangzhou W", text(R.id.tvLocation).text.toString())
        assertEquals("first steps", text(R.id.tvDiary).text.toString())
        assertEquals(R.id.llContent, view.viewContent.id)
    }
}
