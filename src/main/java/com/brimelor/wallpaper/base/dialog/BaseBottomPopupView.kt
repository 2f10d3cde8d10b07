package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ViewRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    override fun initPopupContent() {
        ViewRegistry.instance.register(this)
        super.initPopupContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewRegistry.instance.unregister(this)
    }
}
