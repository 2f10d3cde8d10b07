/*
 * Base fragment that inflates the subclass layout and splits setup into hooks that run once per
 * fragment instance and hooks that run each time its view is created. onViewCreated uses
 * isViewInitialized to decide which hooks to call. Found views are memoized, and the memo is
 * dropped in onDestroyView because a recreated view holds new View objects.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringDecoder

/**
 * Fragment 基类 - 按布局 ID 创建视图并分步初始化
 */
abstract class BaseFragment :
    Fragment() {

    var isDataLoaded = false
    var isViewInitialized = false

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    open fun initExtra() {
    }

    open fun initListener() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 确保只初始化一次
        if (!isViewInitialized) {
            initOnce()
        }

        // 每次view重新创建都需要重新获取参数和绑定视图
        initExtra()
        initView()

        // 只有在view第一次创建完成后才去获取数据和设置监听器
        if (!isViewInitialized) {
            loadData()
            initListener()
        }

        // The flag lives on the fragment instance, so a view recreated from the back stack skips
        // initOnce, loadData and initListener, while a newly constructed fragment starts again at
        // false.
        isViewInitialized = true
    }

    open fun initOnce() {
        // 仅在Fragment第一次创建时调用，只调用一次
    }

    open fun initView() {
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun initData() {

    }

    /**
     * By default this only calls initData, so a subclass may override either one.
     */
    open fun loadData() {
        initData()
    }

    open fun onLoadFinished() {}

    open fun logName () {
        Tag.logWithDefaultTag(StringDecoder.decode("") + javaClass.simpleName)
    }



    val viewCache = mutableMapOf<Int, View>()
    /**
     * Returns null without caching when the view is not yet created or the ID is absent, so a
     * later call searches again.
     */
    open fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            val root = getView()
            if (root != null) {
                view = root.findViewById(viewId)
                if (view != null) {
                    viewCache[viewId] = view
                    return view
                }
            }
            view = null
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
