/*
 * A RelativeLayout that floats as a panel in the WindowManager and follows the finger. init reads
 * the screen size, touch slop and the WindowManager. addToWindow must run before any touch,
 * because updatePosition and the animation dereference floatLayoutParams with !!.
 * dispatchTouchEvent records the press point and moves the window on each ACTION_MOVE. After a
 * drag, ACTION_UP slides the window to the nearer side. mWidth and mHeight come from the first
 * layout and keep the panel inside the screen.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout
import unnamed.StringDecoder
import kotlin.math.abs

open class DragViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Screen size in pixels, read once in init.
     */
    var mScreenWidth: Int = 0
    var mScreenHeight: Int = 0

    /**
     * Offset of the touch inside the view at ACTION_DOWN; subtracting it from the raw point keeps
     * the same spot of the view under the finger.
     */
    private var xInView: Float = 0.toFloat()
    var yInView: Float = 0.toFloat()
    private var rawX: Float = 0.toFloat()
    private var rawY: Float = 0.toFloat()
    var mWindowManager: WindowManager
    var floatLayoutParams: WindowManager.LayoutParams? = null
    var mWidth: Int = 0
    var mHeight: Int = 0
    /**
     * 触发移动事件的最短距离
     */
    var mTouchSlop: Int = 0
    /**
     * Integer copy of the last raw position, used only to measure movement against mTouchSlop.
     */
    var mLastX: Int = 0
    var mLastY: Int = 0
    var drag = false

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /***
     * 初回レイアウト時に自身の幅と高さを記録する
     *
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Size is taken while mWidth is still zero, so a zero-width first pass is retried and
        // later size changes are ignored.
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    /***
     * 画面の横向きずれが、中央より右側かどうかをかける
     *
     * @return 真-右
     */
    val isOnRightHalf: Boolean
        get() = rawX > mScreenWidth / 2

    /***
     * このViewをWindowManagerに追加
     */
    fun addToWindow() {
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
        floatLayoutParams!!.x = 0
        // Starts at the left edge, 40% down the screen: on a 2000 px tall screen y is 800.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()

        mWindowManager.addView(this, floatLayoutParams)
    }

    /**
     * 位置をアップデートする
     */
    private fun updatePosition(autoEdge: Boolean /*是否自动靠边*/) {
        // Window top-left equals finger position minus in-view offset; a finger at raw (500, 900)
        // touching at (20, 30) inside the view gives (480, 870).
        var x = (rawX - xInView).toInt()
        var y = (rawY - yInView).toInt()
        // 是否自动靠边
        if (autoEdge) {
            // With autoEdge, x jumps to 0 or mScreenWidth depending on which half of the screen
            // the finger is on.
            if (isOnRightHalf) {
                x = mScreenWidth
            } else {
                x = 0
            }
        }
        // Only y is clamped: with a 2000 px screen and mHeight 150, a y of 1900 becomes 1850 and
        // -40 becomes 0.
        if (y < 0) {
            y = 0
        }
        if (y > mScreenHeight - mHeight) {
            y = mScreenHeight - mHeight
        }
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y

        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x
                rawX = ev.rawX
                rawY = ev.rawY
            }


            MotionEvent.ACTION_MOVE -> {
                val offsetX: Int = ev.rawX.toInt() - mLastX
                val offsetY: Int = ev.rawY.toInt() - mLastY
                // 移动过程中,如果发生了滑动,则是一个拖动事件
                if (abs(offsetX) > mTouchSlop || abs(offsetY) > mTouchSlop) {
                    drag = true
                }
                rawX = ev.rawX
                rawY = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                // 更新位置
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                //拖动事件,自动将View移动到贴边的位置
                if (drag) {
                    animateToEdge()
                    drag = false
                    // Turning the up event into ACTION_CANCEL before super sees it keeps the
                    // children from treating the end of a drag as a click.
                    ev.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /***
     * アニメーションで画面の端に移動する
     */
    private fun animateToEdge() {
        // Target is chosen by the current window x against half the screen. On a 1080 px screen, x
        // 600 animates to 1080 - mWidth, e.g. 930 for a 150 px view, and x 300 animates to 0.
        val animator: ValueAnimator =
            if (floatLayoutParams!!.x < mScreenWidth / 2) ValueAnimator.ofInt(
                floatLayoutParams!!.x, 0
            ) else ValueAnimator.ofInt(
                floatLayoutParams!!.x,
                mScreenWidth - mWidth
            )
        animator.duration = 200
        // For 200 ms, each animation frame goes through updateLayoutX, which moves only x.
        animator.addUpdateListener { animation: ValueAnimator -> updateLayoutX(animation) }
        animator.start()
    }

    /**
     * アニメーション中のX位置をアップデート
     */
    private fun updateLayoutX(animation: ValueAnimator) {
        // animatedValue is an Int because the animator was built with ofInt.
        floatLayoutParams!!.x = animation.animatedValue as Int
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    init {
        val r = context.resources
        mScreenWidth = r.displayMetrics.widthPixels
        mScreenHeight = r.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // The WindowManager is looked up by a decoded service name and cast.
        mWindowManager = getContext().getSystemService(StringDecoder.decode("")) as WindowManager
    }
}
