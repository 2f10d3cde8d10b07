/*
 * Returns a new QuickEntryRemoteViews for any WidgetBean, whatever its content, passing the
 * context and widget data through unchanged.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** 按 widget 数据创建对应的 RemoteViews（目前只有快捷入口一种） */
object RemoteViewsFactory {

    fun create(context: Context, widgetBean: WidgetBean): BaseRemoteViews =
        QuickEntryRemoteViews(context, widgetBean)
}
