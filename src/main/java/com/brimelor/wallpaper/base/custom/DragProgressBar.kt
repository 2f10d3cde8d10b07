/*
 * A horizontal slider that draws a rounded track, a filled portion up to the current progress, and
 * a two-circle thumb, and lets the user drag the thumb to change progress in the range 0..1.
 * onSizeChanged builds the track line and loads it into pathMeasure; onDraw then uses that length
 * to draw the track and thumb, and it calls the callback on every draw. onTouchEvent starts a drag
 * only when the touch lands inside the thumb bounds that the last draw stored, then maps finger
 * movement onto progress and redraws.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import kotlin.jvm.JvmOverloads
import kotlin.math.floor
import kotlin.math.min
import unnamed.StringDecoder

class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var thumbInnerPaint: Paint
    /**
     * Track stroke thickness, 4dp converted to pixels.
     */
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()

    private lateinit var pathMeasure: PathMeasure
    private lateinit var fontMetrics: Paint.FontMetricsInt
    private lateinit var strokePaint: Paint
    private lateinit var trackPath: Path
    private lateinit var dstPath: Path
    private lateinit var textPaint: Paint
    private lateinit var thumbPaint: Paint

    private val thumbSize= ConvertUtils.dp2px(16f).toFloat()
    /**
     * Colour strings are parsed once at construction, so a string that does not parse makes the
     * constructor throw.
     */
    private val trackColor = Color.parseColor(StringDecoder.decode(""))
    private val progressColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbColor  = Color.parseColor(StringDecoder.decode(""))
    private val thumbInnerColor  =    Color.WHITE
    /**
     * Fraction of the track that is filled, 0 is empty and 1 is full; it starts half full.
     */
    private var progress = 0.5f

    private val textSize = 30f
    private val textColor = Color.WHITE

    private val labelOffsetX = 10f
    private val labelOffsetY = 20f
    private val labelSpacing = 10f

    private val label = StringDecoder.decode("")

    init {
        initPaints()
    }

    private fun drawTrack(canvas: Canvas) {
        // Reset so that getSegment's output does not pile up on the segment from the previous
        // draw.
        dstPath .reset()

        // 背景轨道
        strokePaint.color = trackColor
        canvas.drawPath(trackPath, strokePaint)

        // 进度轨道
        val stopD = pathMeasure.length * progress
        // Copies the first stopD pixels of the track into dstPath. For example, a 300 px wide view
        // with a 32 px thumb gives a track from 16 to 284, so length is 268; at progress 0.5,
        // stopD is 134.
        pathMeasure.getSegment(0f, stopD, dstPath, true)
        strokePaint.color = progressColor
        canvas.drawPath(dstPath, strokePaint)
    }

    /**
     * Null until the first draw, so touches that arrive before it are ignored by onTouchEvent.
     */
    private var thumbRect: RectF? = null

    private fun initPaints() {
        // Draws this view in a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND //画笔笔刷类型
            //如果是0：代表填充内部
            //如果是1：代表仅描边
            //如果是2：代表描边和填充内部
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND //设置绘制时各图形的结合方式，如平滑效果等
            // Qualified with this@DragProgressBar because the bare name would resolve to the
            // Paint's own strokeWidth inside apply.
            strokeWidth = this@DragProgressBar.strokeWidth //画笔笔刷的粗细度
        }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //如果是0：代表填充内部
            //如果是1：代表仅描边
            //如果是2：代表描边和填充内部
            style = Paint.Style.FILL
            color = thumbColor
        }

        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //如果是0：代表填充内部
            //如果是1：代表仅描边
            //如果是2：代表描边和填充内部
            style = Paint.Style.FILL
            color = thumbInnerColor
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
            //如果是0：代表填充内部
            //如果是1：代表仅描边
            //如果是2：代表描边和填充内部
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize //字体大小
            textAlign = Paint.Align.CENTER //文本的对齐方式
        }
        fontMetrics = textPaint.fontMetricsInt

        trackPath = Path()

        dstPath = Path()
        pathMeasure = PathMeasure()
    }

    /**
     * Places the thumb centre at the filled length plus the half-thumb inset of the track's start,
     * so it lands on the end of the filled segment; in the 268 px example at 0.5 that is 134 + 16
     * = 150. The rect is vertically centred and kept so that touches can be hit-tested against it.
     */
    private fun drawThumb(canvas: Canvas) {
        // 当前滑块的位置
        val thumbCurX = pathMeasure.length * progress + thumbSize / 2

        thumbRect = RectF(
            thumbCurX - thumbSize / 2,
            height / 2f - thumbSize / 2, thumbCurX + thumbSize / 2,
            height / 2f + thumbSize / 2
        )

        // 外部圆圈
        canvas.drawCircle(
            thumbRect!!.centerX(), thumbRect!!.centerY(),
            thumbSize / 2, thumbPaint
        )

        // 内部圆圈
        canvas.drawCircle(
            thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2 - ConvertUtils.dp2px(
                4f
            ).toFloat(), thumbInnerPaint
        )
    }

    /**
     * Reports whole percent rounded down, e.g. 0.457 gives 45. It runs on every onDraw, so the
     * listener can receive the same value repeatedly.
     */
    private fun notifyProgress(canvas: Canvas) {
        val p = floor((100 * progress).toDouble()).toInt()
        progressCallback?.onProgressChanged(p)
    }

    /**
     * EXACTLY keeps the parent's size; any other mode caps the width at 200 px.
     */
    private fun measureWidth(measureSpec: Int): Int {
        // 父控件计算出宽度
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)

        // 最终的宽度
        if (mode == MeasureSpec.EXACTLY) {
            // 父容器已经计算好了宽度
        } else {
            // 如果是wrap_content
            size = min(size, 200)
        }
        return size
    }

    /**
     * Without an exact height the view is just tall enough for the thumb.
     */
    private fun measureHeight(measureSpec: Int): Int {
        // 父控件计算出高度
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)

        // 最终的高度
        if (mode == MeasureSpec.EXACTLY) {
            // 父容器已经计算好了高度
        } else {
            // 如果是wrap_content
            size = thumbSize.toInt()
        }
        return size
    }

    /**
     * Every event reaching this view asks the parent chain not to intercept, so a scrolling
     * container cannot take over a drag.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 画轨道
        drawTrack(canvas)

        // 画滑块
        drawThumb(canvas)

        // 响应外部界面，通知进度
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 宽度
        val mWidth = measureWidth(widthMeasureSpec)
        // 高度
        val mHeight = measureHeight(heightMeasureSpec)

        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 设置轨道路径
        trackPath.reset()
        // The track is inset by half the thumb size at both ends so the thumb circle stays inside
        // the view at 0 and at 1.
        trackPath.moveTo(thumbSize / 2, h / 2f)
        trackPath.lineTo(w.toFloat() - thumbSize / 2, h / 2f)
        // Must follow the path rebuild; drawing and dragging both read pathMeasure.length, which
        // stays 0 until this runs.
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    // 拖动滑块
    private var dragging = false
    private var lastTouchX = 0f

    /**
     * Returning dragging consumes the gesture only when ACTION_DOWN hit the thumb; otherwise later
     * events of that gesture are not delivered here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (thumbRect != null && thumbRect!!.contains(
                    event.x,
                    event.y
                )
            ) {
                lastTouchX = event.x
                dragging = true
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                // Works from the change since the last event rather than the absolute x. For
                // example, at progress 0.5 on a 268 px track, moving 26.8 px right gives curX
                // 160.8, so progress becomes 0.6.
                val offset = event.x - lastTouchX // 手指偏移
                // 当前滑块的位置
                var curX = pathMeasure.length * progress + offset
                // Clamped so that progress never leaves 0..1 when dragging past either end.
                if (curX < 0) {
                    curX = 0f
                } else if (curX > pathMeasure.length) {
                    curX = pathMeasure.length
                }
                progress = curX / pathMeasure.length
                invalidate()
                lastTouchX = event.x
            }

            MotionEvent.ACTION_UP -> dragging = false
        }
        return dragging
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Stored as given and redrawn; the callback fires on that redraw.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    private var progressCallback: ProgressCallback? = null

    fun setProgressCallBack(callback: ProgressCallback) {
        this.progressCallback = callback
    }

    interface ProgressCallback {
        fun onProgressChanged(progress: Int)
    }
}
