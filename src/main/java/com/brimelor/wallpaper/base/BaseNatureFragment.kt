/*
 * Base fragment that inflates a subclass-supplied binding and then runs initView followed by
 * initData once the view exists. Its own view model is resolved lazily from the concrete
 * subclass's second type argument, and other view models, scoped to the fragment or its host
 * activity, are handed out on demand. Child views looked up by id are memoized in viewCache, which
 * is emptied when the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    View.OnClickListener {

    private var fragmentViewModelProvider: ViewModelProvider? = null
    /**
     * Renames the generated accessors so they do not clash on the JVM with the explicit getBinding
     * and setBinding functions below.
     */
    @get:JvmName("bindingValue") @set:JvmName("bindingValue")
    protected lateinit var binding: VB
    private var activityViewModelProvider: ViewModelProvider? = null
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Deferred until the first getViewModel call; later calls reuse the same instance.
     */
    private val viewModelDelegate: Lazy<VM> = lazy { createViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(inflateBinding(inflater, container))
        return binding.root
    }

    open fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            // Only successful lookups are cached, so a miss before the view exists or for an
            // absent id is retried on the next call.
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before initData, so data setup can rely on views already configured.
        initView()
        initData()
    }

    // The view model class is the second type argument of the concrete subclass
    private fun createViewModel(): VM {
        val superClass = this::class.java.genericSuperclass
        val type =
            ((superClass as ParameterizedType?)!!.actualTypeArguments[1]) as Class<VM>
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[type]
    }

    open fun isAutoRefresh() = true

    fun getViewModel(): VM {
        return viewModelDelegate.value
    }

    fun getBinding(): VB {
        return binding
    }

    open fun <T : ViewModel> getActivityViewModel(clazz: Class<T>): T {
        if (activityViewModelProvider == null) {
            // Created once and scoped to the host activity, so fragments of that activity get the
            // same instances.
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider!![clazz]
    }

    open fun <T : ViewModel> getFragmentViewModel(clazz: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!![clazz]
    }

    abstract fun initView()

    open fun initData() {
    }

    fun setBinding(binding: VB) {
        this.binding = binding
    }

    override fun onClick(v: View?) {
        // nothing by default
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and would otherwise be returned after a
        // new view is created.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

}
