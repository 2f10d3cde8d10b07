/*
 * Draws a horizontal rounded bar made of a filled background, an outline and a filled progress
 * segment, and animates the segment from 0 to 95 percent. onMeasure stores the spec sizes in the
 * width and height fields. onSizeChanged builds both rectangles from those fields, inset by the
 * stroke width. setCurProgress moves only the progress rectangle's right edge and redraws, while
 * startProgress drives it through a ValueAnimator and reports the end through CompleteListener.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    // 宽高
    private var width: Int = ConvertUtils.dp2px(218f)
    private var height: Int = ConvertUtils.dp2px(10f)
    // 画笔
    /**
     * 描边宽度
     */
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()

    private var bgPaint = Paint().apply {
        color = ColorUtils.getColor(R.color.bg_launch_progressbar)
    }
    private var strokePaint = Paint().apply{
        // The qualified this reads the view's strokeWidth field, because inside apply the bare
        // name would resolve to the Paint's own property.
        strokeWidth = this@LaunchProgressBar.strokeWidth
        color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        style = Paint.Style.STROKE
    }
    private var progressPaint = Paint().apply{
        color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Computed once at construction from the default height, e.g. 10dp minus 2 × 1dp, and shared
     * by all three rounded rectangles.
     */
    private val radius = height - 2 * strokeWidth

    private fun setCurProgress(progress: Float) {
        // Maps a 0–100 progress onto the inner width: with width 440 and stroke 2, progress 50
        // puts the right edge at 436 × 0.5 = 218, while left, top and bottom keep the values from
        // onSizeChanged.
        progressRect.right = (width - 2 * strokeWidth) * (progress / 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Background fill first, then the outline over the same rect, then the progress
            // segment on top.
            it.drawRoundRect(bgRect, radius, radius, bgPaint)
            it.drawRoundRect(bgRect, radius, radius, strokePaint)
            it.drawRoundRect(progressRect, radius, radius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes whatever the measure mode is.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads the width and height fields set in onMeasure, not w and h, and insets by
        // strokeWidth so the outline stays inside the view; the progress rect starts at full width
        // until setCurProgress narrows it.
        bgRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    fun startProgress(completeListener: CompleteListener? = null) {
        // 创建属性动画
        val animator = ValueAnimator.ofFloat(0f, 95f).apply {
            addUpdateListener { animation ->
                val i = animation?.animatedValue as Float
                // 更新进度条
                setCurProgress(i)
                // On the last frame the animated value is exactly 95, so the listener fires when
                // the animation finishes.
                if (i == 95f) {
                    completeListener?.onComplete()
                }
            }
            duration = 1500L
        }
        animator.start()
    }

    interface CompleteListener{
        fun onComplete()
    }
}
