/*
 * Base activity that adds each created instance to a shared static list, reads a page tag from the
 * launching intent, sets the subclass layout and then runs the init hooks in a fixed order.
 * onStart reapplies status bar color and light mode from overridable getters each time the page
 * becomes visible. onResume and onPause keep a resumed flag, and onDestroy removes the instance
 * from the list. Views looked up by ID are memoized in a per-instance map.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag

import unnamed.IntentExtraHelper

/**
 * 基础 Activity
 *
 * 功能：
 * 1. 自动管理 Activity 栈（保留顶层 Activity 引用）
 * 2. 支持设置状态栏颜色和字体颜色
 */
abstract class BaseActivity : AppCompatActivity() {
    // 是否开启Activity栈管理
    fun isStackEnabled(): Boolean = true
    /**
     * The list is shared by all BaseActivity subclasses and grows in creation order, so its last
     * element is the most recently created activity that has not been destroyed.
     */
    companion object {
        var activityStack: ArrayList<Activity> = ArrayList<Activity>()


        /**
         * Returns null when the list is empty.
         */
        fun getTopActivity(): Activity? {
            return if (activityStack.size > 0) {
                activityStack[activityStack.size - 1]
            } else null
        }
    }

    // android-all exposes Activity's hidden isResumed(): another JVM name for this one
    @get:JvmName("isPageResumed")
    var isResumed: Boolean = false
    var pageTag: PageTag? = null
    val viewCache = mutableMapOf<Int, View>()

    /**
     * 获取布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 加入 Activity 栈，设置布局并依次初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isStackEnabled is not open, so every subclass is added here; removing in onDestroy is
        // harmless even when nothing was added.
        if (isStackEnabled()) activityStack.add(this)
        pageTag = IntentExtraHelper.getPageTag(intent)
        setContentView(getLayoutId())

        // The hooks run only after setContentView, so initWidget and later hooks can find views;
        // initData always runs first and initRequest last.
        initData()
        initWidget()
        initListener()
        initRequest()
    }

    /**
     * 页面可见时调用，设置状态栏样式
     */
    override fun onStart() {
        super.onStart()
        setupStatusBar()

    }

    /**
     * 获取状态栏颜色
     */
    @ColorInt
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /**
     * 状态栏是否亮色模式
     */
    open fun isStatusBarLightMode(): Boolean = true

    /**
     * 设置状态栏颜色和样式
     */
    private fun setupStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    open fun initRequest() {

    }

    /**
     * 全面屏
     */
    open fun isFullScreenEnabled() : Boolean = true



    /**
     * 初始化数据
     */
    open fun initData() {
    }

    open fun initListener() {
    }

    /**
     * 初始化组件
     */
    open fun initWidget() {
    }



    /**
     * 页面销毁时移出 Activity 栈
     */
    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only between onResume and onPause.
        isResumed = true
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The first lookup for an ID searches with findViewById and stores a non-null result; later
     * calls return the stored view until clearViewCache, and a missing ID is searched again on
     * every call.
     */
    open fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
