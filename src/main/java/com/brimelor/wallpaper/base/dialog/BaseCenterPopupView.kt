package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ViewRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    override fun initPopupContent() {
        super.initPopupContent()
        ViewRegistry.instance.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewRegistry.instance.unregister(this)
    }

}
