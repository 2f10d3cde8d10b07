/*
 * Handles a broadcast that carries a widget request code as an int extra and, only when that code
 * equals the quick-entry request code, reports a tracking event. The receiver keeps no state; each
 * broadcast is handled on its own.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.EventTracker
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE: String = StringDecoder.decode("")
        @JvmField
        val ACTION_WIDGET_PIN: String = StringDecoder.decode("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // 当前添加widget时使用的requestCode
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.logInfo(StringDecoder.decode("") + requestCode)
        if (requestCode == AddWidgetRequestCode.QUICK_ENTRY.code) {
            requestQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
        }
    }

    private fun requestQuickEntry(requestCode: AddWidgetRequestCode) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }
}
