/*
 * A horizontal scroll view that asks its parent not to intercept each touch event it dispatches,
 * keeping the gesture with this view.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
    // 阻止父容器拦截触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs for every event, not only ACTION_DOWN, so the request is reasserted throughout
        // the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
