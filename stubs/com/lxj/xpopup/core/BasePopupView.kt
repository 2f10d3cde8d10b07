// Stands in for XPopup's BasePopupView (com.lxj:xpopup, not served): a popup laid over the activity's window.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.enums.PopupAnimation

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    @JvmField
    var maxWidthValue = 0
    @JvmField
    var popupAnimation: PopupAnimation? = null
    @JvmField
    var dismissOnTouchOutside = true

    var popupContentView: View? = null
        private set
    val contentView: View get() = popupContentView!!

    var isShow = false
        private set
    private var created = false

    protected open fun getImplLayoutId(): Int = 0
    protected open fun getMaxWidth(): Int = maxWidthValue
    protected open fun getPopupGravity(): Int = Gravity.CENTER
    protected open fun initPopupContent() {}
    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun onDismiss() {}
    protected open fun onDestroy() {}

    open fun show(): BasePopupView {
        if (isShow) return this
        val activity = findActivity(context) ?: ActivityUtils.getTopActivity() ?: return this
        if (!created) {
            setBackgroundColor(Color.parseColor("#7F000000"))
            val content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            val maxWidth = getMaxWidth()
            val width = if (maxWidth > 0) maxWidth else content.layoutParams.width
            addView(content, LayoutParams(width, content.layoutParams.height, getPopupGravity()))
            content.isClickable = true
            setOnClickListener { if (dismissOnTouchOutside) dismiss() }
            popupContentView = content
            initPopupContent()
            created = true
            onCreate()
        }
        (activity.window.decorView as ViewGroup).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        isShow = true
        onShow()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        (parent as? ViewGroup)?.removeView(this)
        onDismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isShow) onDestroy()
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
