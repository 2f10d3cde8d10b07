/*
 * Asks WidgetManager to pin the quick entry widget from the given activity, passing the
 * QUICK_ENTRY request code.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/**
 * 引导添加快捷入口 widget 的弹窗（系统的 pin 弹窗）
 */
object WidgetPopHelper {

    fun showPop(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
