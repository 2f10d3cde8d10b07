package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.ViewRegistry

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    override fun initPopupContent() {
        super.initPopupContent()
        ViewRegistry.instance.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewRegistry.instance.unregister(this)
    }
}
