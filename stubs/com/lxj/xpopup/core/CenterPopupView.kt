// Stands in for XPopup's CenterPopupView (com.lxj:xpopup, not served): content centred over a dimmed window.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
