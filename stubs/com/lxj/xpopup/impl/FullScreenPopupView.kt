// Stands in for XPopup's FullScreenPopupView (com.lxj:xpopup, not served): content over the whole window.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.Gravity
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun getPopupGravity(): Int = Gravity.TOP
}
