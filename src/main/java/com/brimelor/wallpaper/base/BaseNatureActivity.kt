/*
 * Generic base activity that builds its ViewBinding and ViewModel by reflection from the two type
 * arguments a subclass gives this class. onCreate then runs a fixed startup: portrait lock,
 * content view from the binding root, the subclass's initData, status bar styling and
 * initAfterSetup. Both objects are lazy and are created on first access, which onCreate triggers
 * for the binding. Window focus gains are reported to AppConfig, and views found by ID are
 * memoized per instance.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.BarUtils

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

import unnamed.AppConfig
import unnamed.StringDecoder

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * 通过反射延迟初始化绑定对象
     * 注意：要求子类必须继承 BaseNatureActivity<YourViewBinding, YourViewModel>
     */
    val binding: VB by lazy {
        // 获取泛型类型
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

        // 获取以 LayoutInflater 为参数的方法
        val clazz = type as Class<*>
        // Looks up a method of the binding class that takes one LayoutInflater, by the name from
        // StringDecoder, and calls it with this activity's inflater; the result is cast to VB
        // without a type check.
        val bindingMethod: Method =
            clazz.getDeclaredMethod(StringDecoder.decode(""), LayoutInflater::class.java)

        @Suppress("UNCHECKED_CAST")
        bindingMethod.invoke(this, layoutInflater) as VB
    }

    /**
     * 通过反射延迟初始化 ViewModel
     */
    val viewModel: VM by lazy {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // NewInstanceFactory creates the ViewModel through its no-argument constructor, so VM
        // needs one; the instance is scoped to this activity.
        val factory = ViewModelProvider.NewInstanceFactory()
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this, factory)[type as Class<VM>]
    }

    /**
     * Used only by createViewModel, which builds it with the default factory, separate from the
     * one behind viewModel.
     */
    private var viewModelProvider: ViewModelProvider? = null

    /**
     * 状态栏设置
     */
    private fun setupStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only focus gains are reported; focus losses are ignored.
        if (hasFocus) AppConfig.onActivityFocused(this)
    }

    /**
     * Activity 创建时初始化
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is requested on every version except API 26, and any exception from setting
            // it is ignored.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {}
        // This first access to binding runs the reflective inflation, so views exist before
        // initData.
        setContentView(binding.root)
        initData(savedInstanceState)
        // Unlike BaseActivity, the status bar is styled once per creation, after initData, not on
        // every start.
        setupStatusBar()
        initAfterSetup()
    }

    /**
     * 通过缓存的 ViewModelProvider 获取指定类型的 ViewModel
     */
    open fun <T : ViewModel> createViewModel(clazz: Class<T>): T {
        // The provider is built on the first call and reused; each call returns this activity's
        // instance of clazz.
        val provider = viewModelProvider ?: ViewModelProvider(this).also {
            viewModelProvider = it
        }
        return provider[clazz]
    }

    /**
     * 子类实现，用于初始化数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 设置状态栏颜色
     */
    @ColorInt
    open fun getStatusBarColor(): Int = Color.TRANSPARENT


    /**
     * 设置状态栏文字模式
     */
    open fun isStatusBarLightMode(): Boolean = true


    /**
     * 子类可以在这里进行额外初始化
     */
    open fun initAfterSetup() {
        // 默认空实现，子类可以按需 override
    }


    open  fun clearViewCache() {
        viewCache.clear()
    }

    val viewCache = mutableMapOf<Int, View>()
    /**
     * The lookup is the same as in BaseActivity: a stored view is returned without searching, and
     * a missing ID is not stored.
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
