/*
 * Drives the quick-entry app widget. New instances get a WidgetBean tagged with this widget's
 * code, and deleting a widget sends a tracking event. A broadcast whose int extra equals 1003
 * sends another event first. It then uses Dispatcher to register a fresh WidgetBean with
 * WidgetManager for the widget id carried in the intent.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Dispatcher
import unnamed.EventTracker
import unnamed.StringDecoder

class QuickEntryAppWidget : BaseAppWidget() {

    /**
     * Tags the bean with the same decoded code that execChange uses, so both paths build matching
     * beans.
     */
    override fun createWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = StringDecoder.decode("")
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val eventParams = EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        EventTracker.track(StringDecoder.decode(""), eventParams)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs before the null check, so the base class still sees every broadcast, even one
        // with a null context or intent.
        super.onReceive(context, intent)
        if (context == null || intent == null) {
            return
        }
        // A missing extra gives -1, which never equals 1003, so such broadcasts only reach the
        // base class.
        val code = intent.getIntExtra(StringDecoder.decode(""), -1)
        if (code == 1003) {
            reportEvent()
            execChange(context, intent)
        }
    }

    private fun reportEvent() {
        val params = EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        EventTracker.track(StringDecoder.decode(""), params)
    }

    private fun execChange(context: Context, intent: Intent) {
        Dispatcher.execute(isLimited = true) { _: MaterialWidgetBean ->
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.logInfo(StringDecoder.decode("") + appWidgetId)
            if (appWidgetId != -1) {
                // Built the same way as in createWidgetBean before WidgetManager receives it.
                val bean = WidgetBean(appWidgetId).apply {
                    code = StringDecoder.decode("")
                }
                WidgetManager.addWidget(context, appWidgetId, bean)
            }
        }
    }

}
