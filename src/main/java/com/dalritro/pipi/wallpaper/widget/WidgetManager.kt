/*
 * Keeps a synchronized in-memory map from app widget id to its RemoteViews wrapper, mirrored by
 * one JSON list of WidgetBean stored through SPUtils. initialize rebuilds the map from that list
 * and schedules a re-add for beans with a matching code. addWidget and createOrUpdateWidget build
 * views through RemoteViewsFactory, refresh them and persist the bean, while removeWidget drops
 * both copies. Tick refreshes run on the UI thread. requestPinWidget asks the launcher to pin a
 * provider with a broadcast callback, and a pending bean can claim the next unseen widget id in
 * createOrUpdateWidget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker
import unnamed.RemoteViewsFactory
import unnamed.StringDecoder
import unnamed.TickScheduler
import java.util.ArrayList
import java.util.Collections

/**
 * @Description 所有 Widget 管理
 */

object WidgetManager {

    @JvmField
    val KEY_ACTION = StringDecoder.decode("")
    @JvmField
    val KEY_APP_WIDGET_ID = StringDecoder.decode("")
    @JvmField
    val KEY_PROVIDER = StringDecoder.decode("")
    /**
     * Preference key for the whole widget list, stored as one JSON array of WidgetBean; every
     * read-modify-write below goes through it.
     */
    @JvmField
    val KEY_WIDGET_LIST = StringDecoder.decode("")
    @JvmField
    val KEY_LAYOUT = StringDecoder.decode("")
    @JvmField
    val KEY_CODE = StringDecoder.decode("")

    /*
     * 存储所有的 widget 的 RemoteViews
     */
    private val remoteViewsById: MutableMap<Int, BaseRemoteViews> =
        Collections.synchronizedMap(hashMapOf())

    // 使用pin插件查询中的widget bean
    private var pendingBean: WidgetBean? = null

    /*
     * 使用本地数据初始化并且拉起所有的 Widget
     */
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // 内存中没有组件时才加载本地存储的widget
        if (remoteViewsById.isEmpty()) {
            // Only reached when the map is empty, so a repeated initialize does not reload storage
            // over live entries.
            val widgetListJson: String = SPUtils.getInstance().getString(KEY_WIDGET_LIST)
            Tag.logInfo(StringDecoder.decode("") + widgetListJson)
            // A missing or empty value skips parsing. Otherwise each stored bean gets fresh views
            // keyed by its appWidgetId, and a later duplicate id replaces the earlier one.
            if (!TextUtils.isEmpty(widgetListJson)) {
                // 获取本地存储的所有 widget 的基本信息
                val widgetDataBeans =
                    GsonUtils.fromJson<ArrayList<WidgetBean>>(
                        widgetListJson,
                        GsonUtils.getListType(WidgetBean::class.java)
                    )
                for (widgetData in widgetDataBeans) {
                    Tag.logInfo(StringDecoder.decode("") + widgetData)
                    remoteViewsById[widgetData.appWidgetId] = RemoteViewsFactory.create(context, widgetData)
                }
            }
        }
        // Scheduled whether or not storage was read. It re-adds every map entry whose bean code
        // matches, which rebuilds, refreshes and re-saves it.
        TickScheduler.schedule(isDelay = true) {
            remoteViewsById.values.forEach { views: BaseRemoteViews ->
                val widgetData = views.widgetBean
                if (widgetData.code == StringDecoder.decode("")) {
                    Tag.logInfo(StringDecoder.decode("") + widgetData)
                    addWidget(context, widgetData.appWidgetId, widgetData)
                }
            }
        }
    }

    /*
     * 设置当前正在使用 pin 功能的bean
     */
    private fun setPendingBean(widgetBean: WidgetBean?) {
        pendingBean = widgetBean
    }

    /**
     * 处理tick事件，更新所有小部件
     */
    private fun refreshWidgetsOnTick(currentTick: Int) {
        // A widget fires when the tick is a multiple of its refreshInterval. With interval 5,
        // ticks 0, 5 and 10 refresh it but tick 7 does not. Interval 0 is skipped, which also
        // avoids dividing by zero.
        remoteViewsById.entries.forEach { entry: MutableMap.MutableEntry<Int, BaseRemoteViews> ->
            val remoteViews: BaseRemoteViews? = entry.value
            if (remoteViews == null || remoteViews.refreshInterval == 0) {
                return@forEach
            }
            if (currentTick % remoteViews.refreshInterval == 0) {
                // Views that want a full rebuild go through addWidget, which replaces the map
                // entry and re-saves the bean. The others only ask their existing views to update.
                if (remoteViews.shouldRefreshOnReceive()) {
                    addWidget(
                        MainApplication.instance,
                        remoteViews.widgetBean.appWidgetId,
                        remoteViews.widgetBean
                    )
                } else {
                    remoteViews.requestUpdate()
                }
            }
        }
    }

    /**
     * 保存组件信息
     */
    private fun saveWidgetBean(widgetBean: WidgetBean) {
        // 小组件id为 -1 时不用存储数据。
        if (widgetBean.appWidgetId == -1) {
            return
        }
        Tag.logInfo(StringDecoder.decode("") + widgetBean)
        var key: String = KEY_WIDGET_LIST
        // Read-modify-write of the stored list. The last entry with the same id is dropped and the
        // new bean appended, so an updated widget moves to the end.
        val configBean: String = SPUtils.getInstance().getString(key)
        if (!TextUtils.isEmpty(configBean)) {
            val widgetDataBeans =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    configBean,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
            var oldBean: WidgetBean? = null
            for (widgetData in widgetDataBeans) {
                if (widgetData.appWidgetId == widgetBean.appWidgetId) {
                    oldBean = widgetData
                }
            }
            if (oldBean != null) {
                widgetDataBeans.remove(oldBean)
            }
            widgetDataBeans.add(widgetBean)
            val json: String = GsonUtils.toJson(widgetDataBeans)
            SPUtils.getInstance().put(KEY_WIDGET_LIST, json)
        } else {
            // Nothing stored yet, so the list starts with this single bean.
            val beans: ArrayList<WidgetBean> = ArrayList()
            beans.add(widgetBean)
            val json: String = GsonUtils.toJson(beans)
            key = KEY_WIDGET_LIST
            SPUtils.getInstance().put(key, json)
        }
    }

    /**
     * 添加小部件，
     */
    fun addWidget(context: Context, appWidgetId: Int, widgetBean: WidgetBean) {
        // The id is written into the caller's bean, so both the views and the saved JSON carry it.
        // Any existing map entry is replaced, then the views are refreshed before the bean is
        // persisted.
        widgetBean.appWidgetId = appWidgetId
        val remoteViews =
            RemoteViewsFactory.create(context, widgetBean)
        remoteViewsById[appWidgetId] = remoteViews
        remoteViews.refreshAll()
        saveWidgetBean(widgetBean)
    }

    /**
     * 创建或更新某个组件
     */
    fun createOrUpdateWidget(context: Context, widgetBean: WidgetBean) {
        // 已存在该组件
        if (remoteViewsById.containsKey(widgetBean.appWidgetId)) {
            // A known id only refreshes its current views. Nothing is created or saved, and any
            // pending bean stays in place.
            val widget: BaseRemoteViews? =
                remoteViewsById[widgetBean.appWidgetId]
            widget?.let {
                widget.refreshAll()
            }
            return
        }

        // A pending bean takes over the incoming id and is cleared, so it serves one new widget
        // only. Without one, the passed bean is used as is.
        val pending = pendingBean
        val newWidgetBean = if (pending != null) {
            pending.appWidgetId = widgetBean.appWidgetId
            pendingBean = null
            pending
        } else {
            widgetBean
        }
        val remoteViews =
            RemoteViewsFactory.create(context, newWidgetBean)
        remoteViews.refreshAll()
        remoteViewsById[newWidgetBean.appWidgetId] = remoteViews
        saveWidgetBean(newWidgetBean)
    }

    /**
     * 初始化并且加载本地的widget
     */
    fun initialize(context: Context) {
        // 加载本地的 Widget
        initAndLaunchAllWidgetByLocal(context)
    }

    /**
     * 异步刷新已添加到桌面的widget数据
     */
    fun refreshWidgetsAsync(currentTick: Int) {
        // Hands the tick work to the main thread, whichever thread reports the tick.
        ThreadUtils.runOnUiThread { refreshWidgetsOnTick(currentTick) }
    }

    /**
     * 移除某个组件
     */
    fun removeWidget(context: Context?, appWidgetId: Int) {
        // Removes the widget from memory, then rewrites the stored list without the last entry
        // matching this id. If none matches, remove(null) changes nothing and the list is written
        // back unchanged.
        remoteViewsById.remove(appWidgetId)
        val configBean = SPUtils.getInstance()
            .getString(KEY_WIDGET_LIST)
        if (!TextUtils.isEmpty(configBean)) {
            val widgetDataBeans =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    configBean,
                    GsonUtils.getListType(WidgetBean::class.java)
                )

            var targetData: WidgetBean? = null
            for (widgetData in widgetDataBeans) {
                if (widgetData.appWidgetId == appWidgetId) {
                    targetData = widgetData
                }
            }

            widgetDataBeans.remove(targetData)
            val json = GsonUtils.toJson(widgetDataBeans)
            SPUtils.getInstance()
                .put(KEY_WIDGET_LIST, json)
        }
        remoteViewsById.isEmpty()
    }

    fun requestPinWidget(
        context: Context,
        clazz: Class<*>,
        requestCode: AddWidgetRequestCode
    ) {
        // Pinning needs API 26 or later and launcher support. Otherwise the call does nothing, not
        // even tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val widgetManager = context.getSystemService(
                AppWidgetManager::class.java
            )
            val myProvider = ComponentName(context, clazz)

            if (widgetManager.isRequestPinAppWidgetSupported) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                val code: Int = requestCode.code
                // The callback intent is limited to this app's package and carries the request
                // code as an extra. The same code is the PendingIntent request code, so each
                // AddWidgetRequestCode gets its own PendingIntent, and FLAG_UPDATE_CURRENT
                // replaces the extras of an existing one.
                val pinnedWidgetCallbackIntent = Intent()
                pinnedWidgetCallbackIntent.setPackage(context.packageName)
                pinnedWidgetCallbackIntent.action = StringDecoder.decode("")
                pinnedWidgetCallbackIntent.putExtra(StringDecoder.decode(""), requestCode.code)
                val successCallback = PendingIntent.getBroadcast(context, code, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // No extras bundle is passed. The system sends successCallback only after the
                // widget is pinned.
                widgetManager.requestPinAppWidget(myProvider, null, successCallback)
            }
        }
    }

}
