/*
 * Keeps a lazily made singleton list of weak references to views. register and unregister first
 * drop cleared references and any entry for the same view, so each view appears at most once.
 */
package unnamed

import android.view.View
import java.lang.ref.WeakReference

/**
 * 当前显示中的弹窗
 */
class ViewRegistry private constructor() {

    private val views = ArrayList<WeakReference<View>>()

    fun register(view: View) {
        views.removeAll { it.get() == null || it.get() === view }
        views.add(WeakReference(view))
    }

    fun unregister(view: View) {
        views.removeAll { it.get() == null || it.get() === view }
    }

    companion object {
        val instance: ViewRegistry by lazy { ViewRegistry() }
    }
}
