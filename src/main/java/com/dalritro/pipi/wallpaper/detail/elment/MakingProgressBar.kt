/*
 * Draws a pill-shaped progress bar on a Canvas: a colored rounded track with a white fill that
 * grows from the left end. Sizes come from onMeasure. Progress from 0 to 100 is turned into a fill
 * length in pixels. animateProgress sweeps the progress from 0 to 100 over a given duration.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Default size in pixels, used until onMeasure replaces it with the measured size.
     */
    private var width: Int = ConvertUtils.dp2px(251f)
    private var height: Int = ConvertUtils.dp2px(8f)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Pixel distance between the centers of the fill's left and right end circles.
     */
    private var progressWidth: Float = 0f

    init {
        progressPaint.color = Color.parseColor(StringDecoder.decode(""))
        thumbPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Draws the left half-disc. It starts at the top (270°) and sweeps 180° counterclockwise
        // through the left side.
        canvas?.drawArc(0f, 0f, height.toFloat(), height.toFloat(), 270f, -180f, true, progressPaint)
        canvas?.drawRect(height / 2f, 0f, width.toFloat() - height / 2, height.toFloat(), progressPaint)
        canvas?.drawArc(width - 1f * height, 0f, width.toFloat(), height.toFloat(), 270f, 180f, true, progressPaint)
        // The white fill is a circle at the left end, a rectangle, and a circle at the fill's
        // head. At zero progress only the left circle shows.
        canvas?.drawCircle(height / 2f, height / 2f, height / 2f, thumbPaint)
        canvas?.drawRect(height / 2f, 0f, height / 2f + progressWidth, height.toFloat(), thumbPaint)
        canvas?.drawCircle(height / 2f + progressWidth, height / 2f, height / 2f, thumbPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec size whatever the measure mode is, so wrap_content gets the full size the
        // parent allows.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setCurProgress(progress: Float) {
        // Keeps the head circle inside the track. For example, with width 500, height 20 and
        // progress 50, the fill is 480 × 0.5 = 240, and the head center sits at x = 250. At
        // progress 100 the center sits at 490, so the circle's edge reaches 500.
        progressWidth = (width - height) * (progress / 100f)
        invalidate()
    }

    fun animateProgress(duration: Long) {
        // The animator is not kept, so a second call runs alongside the first one.
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            setCurProgress(it.animatedValue as Float)
        }
        animator.duration = duration
        animator.start()
    }
}
