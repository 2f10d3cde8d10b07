/*
 * Bottom popup that adds itself to the shared ViewRegistry while shown; it registers before the
 * base show logic runs and unregisters after dismissal completes.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ViewRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    override fun onShow() {
        ViewRegistry.instance.register(this)
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        ViewRegistry.instance.unregister(this)
    }
}
