package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 小部件生命周期管理基类
 * 负责处理小部件的更新、删除等生命周期事件
 */
abstract class BaseAppWidget : AppWidgetProvider() {

    /**
     * 创建小部件数据
     * @param appWidgetId 小部件ID
     * @return 小部件数据对象
     */
    abstract fun createWidgetBean(appWidgetId: Int): WidgetBean

    /**
     * 批量更新小部件
     * @param context 上下文
     * @param appWidgetManager AppWidgetManager实例
     * @param appWidgetIds 需要更新的小部件ID数组
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetManager.createOrUpdateWidget(context, createWidgetBean(appWidgetId))
        }
    }

    /**
     * 删除小部件时的清理工作
     * @param context 上下文
     * @param appWidgetIds 需要删除的小部件ID数组
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    /**
     * 广播接收处理
     * 可在子类中重写以实现自定义广播响应
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 设置小部件为活动状态时调用
     */
    override fun onEnabled(context: Context) {
        // 在第一个小部件创建时调用
    }

    /**
     * 所有小部件都被删除时调用
     */
    override fun onDisabled(context: Context) {
        // 在最后一个小部件被删除时调用
    }
}
