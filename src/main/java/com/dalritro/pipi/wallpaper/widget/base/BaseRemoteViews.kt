package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

/**
 * 桌面小部件 RemoteViews 基类
 * 负责提供小部件视图的基础功能
 */
abstract class BaseRemoteViews(
    var context: Context,        // 应用上下文
    var widgetBean: WidgetBean   // 小部件数据模型
) {
    /**
     * 是否在接收广播时刷新视图
     * @return true 表示刷新视图，false 表示不刷新
     */
    open fun shouldRefreshOnReceive(): Boolean = false

    /**
     * 定时刷新的间隔（tick 数），0 表示不定时刷新
     */
    open val refreshInterval: Int = 0

    /**
     * 获取 RemoteViews 实例
     * 采用懒加载方式，首次获取时创建
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    /**
     * 获取每个项目的列数
     * @return 列数
     */
    abstract fun getColumnCount(): Int

    /**
     * 创建 RemoteViews 实例
     * @return RemoteViews 实例
     */
    abstract fun createRemoteViews(): RemoteViews

    /**
     * 获取布局 ID
     * @return 小部件布局 ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 构建视图
     * 通过 addView 或其他方法构建小部件视图
     */
    abstract fun buildViews()

    /**
     * 获取项目数量
     * @return 项目总数
     */
    abstract fun getItemCount(): Int

    /**
     * 当前为空实现
     * @param text 文本
     * @param viewId 目标视图 ID
     */
    fun applyAction(text: String?, viewId: Int, target: Int = 1) {
        return
    }

    /**
     * 当前为空实现，不会调用回调
     * @param text 文本
     * @param viewId 目标视图 ID
     * @param callback 回调函数
     */
    fun performAction(
        text: String?,
        viewId: Int,
        displayFlag: Int = 1,
        callback: () -> Unit
    ) {
        return
    }

    companion object {
        var second = 1
        var minute = 60 * second
        var hour = 60 * minute
        var day = 24 * hour
    }

    /**
     * 判断 bitmap 占用内存是否小于 屏幕宽*高*4*1.5 除以 divisor 的值
     * @param bitmap 目标bitmap
     * @param divisor 除数
     */
    private fun isBitmapSizeAcceptable(bitmap: Bitmap, divisor: Int): Boolean {
        val targetSize =
            ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val bitmapSize = bitmap.allocationByteCount
        val calculatedSize = targetSize / divisor
        val result = bitmapSize < calculatedSize
        Tag.logWithDefaultTag(
            StringDecoder.decode("") + targetSize +
                StringDecoder.decode("") + bitmapSize +
                StringDecoder.decode("") + calculatedSize +
                StringDecoder.decode("") + result
        )
        return result
    }

    /**
     * 创建 PendingIntent 用于设置点击事件
     * @param displayFlag 显示标志
     * @param buttonType 按钮类型
     * @return 生成的 PendingIntent
     */
    fun createPendingIntent(displayFlag: Int, buttonType: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoder.decode(""), displayFlag)
            putExtra(StringDecoder.decode(""), buttonType)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId * 10 + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 安全设置文本颜色
     */
    fun setTextColorSafe(viewId: Int, colorString: String?) {
        try {
            colorString.takeIf { !it.isNullOrEmpty() }?.let {
                remoteViews.setTextColor(viewId, Color.parseColor(it))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 手动刷新 RemoteViews 视图
     */
    fun requestUpdate() {
        bindViews()
    }

    /**
     * 绑定主要控件
     * 在初始化或刷新 RemoteViews 时调用
     */
    abstract fun bindViews()

    /**
     * 构建视图并绑定控件
     */
    fun refreshAll() {
        buildViews()
        bindViews()
    }

    /**
     * 推送更新到 AppWidgetManager
     */
    fun pushUpdate() {
        Tag.logWithDefaultTag(StringDecoder.decode("") + widgetBean.appWidgetId)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }
}
