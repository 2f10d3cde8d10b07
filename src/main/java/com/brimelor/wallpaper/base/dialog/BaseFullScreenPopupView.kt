/*
 * Full-screen popup tracked in the shared ViewRegistry: registered once the base show handling
 * finishes and unregistered after the base dismiss handling, the same order as the center popup.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.ViewRegistry

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    override fun onShow() {
        super.onShow()
        ViewRegistry.instance.register(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        ViewRegistry.instance.unregister(this)
    }
}
