// Stands in for XPopup's BottomPopupView (com.lxj:xpopup, not served): content at the bottom of a dimmed window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun getPopupGravity(): Int = Gravity.BOTTOM
}
