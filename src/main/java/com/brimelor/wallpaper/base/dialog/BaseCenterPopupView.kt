/*
 * Centered popup listed in the shared ViewRegistry from the end of its show callback until after
 * its base dismiss handling has run.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ViewRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    override fun onShow() {
        super.onShow()
        ViewRegistry.instance.register(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        ViewRegistry.instance.unregister(this)
    }

}
