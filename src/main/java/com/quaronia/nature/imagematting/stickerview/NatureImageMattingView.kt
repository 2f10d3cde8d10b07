/*
 * Draws a stack of cut-outs, each placed in its own rectangle when added, and lets the user select
 * one with a tap and drag it. A tap on the topmost hit selects it, or raises a replace request if
 * it is already selected; a scroll moves only the selected element. The callback reports selection
 * changes, canvas changes, an album request when an empty canvas is tapped, and a one-time
 * page-ready signal on the first non-zero size. Later elements are drawn over earlier ones, so hit
 * testing searches from the end.
 */
package com.quaronia.nature.imagematting.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import unnamed.MattingInput

// Canvas of cut-outs: each one is drawn fitted and centred, can be selected and dragged
class NatureImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnReplaceClickCallBack {
        fun onReplaceClick(replaceStatus: Int)
        fun onCanvasChanged()
        fun onSelectionChanged()
        fun onAlbumRequested()
        fun onPageReady()
    }

    /**
     * bounds is the element's only placement; dragging changes it in place.
     */
    private class Element(val input: MattingInput, val bounds: RectF)

    private val elements = ArrayList<Element>()
    private var selected: Element? = null
    private var needAutoUnSelect = true
    private var callBack: OnReplaceClickCallBack? = null
    private var pageReady = false
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.parseColor("#FF4C6FFF")
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here keeps the detector receiving the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Searches from the end to find the topmost element, matching the draw order.
            val hit = elements.lastOrNull { it.bounds.contains(e.x, e.y) }
            when {
                // Passes the element count as replaceStatus.
                hit != null && hit == selected -> callBack?.onReplaceClick(elements.size)
                hit != null -> select(hit)
                elements.isEmpty() -> callBack?.onAlbumRequested()
                // Tapping empty space clears the selection only when needAutoUnSelect is set.
                needAutoUnSelect -> clearSelection()
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // With nothing selected, the scroll is not consumed.
            val element = selected ?: return false
            // The distances are previous minus current, so they are negated; e.g. distanceX 10
            // means the finger moved 10 px left, and the bounds move -10.
            element.bounds.offset(-distanceX, -distanceY)
            invalidate()
            callBack?.onCanvasChanged()
            return true
        }
    })

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack) {
        this.callBack = callBack
    }

    fun addElement(input: MattingInput) {
        val element = Element(input, fitBounds(input))
        elements.add(element)
        // A new element goes on top and becomes the selection.
        select(element)
        callBack?.onCanvasChanged()
    }

    fun getElementList(): List<MattingInput> = elements.map { it.input }

    fun deleteCurrentElement() {
        val element = selected ?: return
        elements.remove(element)
        // Deleting reports both a selection change and a canvas change.
        selected = null
        invalidate()
        callBack?.onSelectionChanged()
        callBack?.onCanvasChanged()
    }

    fun removeSelectedElement() {
        deleteCurrentElement()
    }

    fun clearSelection() {
        if (selected == null) return
        selected = null
        invalidate()
        callBack?.onSelectionChanged()
    }

    private fun select(element: Element) {
        selected = element
        invalidate()
        callBack?.onSelectionChanged()
    }

    private fun fitBounds(input: MattingInput): RectF {
        // Before layout, width and height are 0; falling back to the input's size gives scale 1
        // and left and top 0.
        val viewWidth = width.takeIf { it > 0 }?.toFloat() ?: input.width.toFloat()
        val viewHeight = height.takeIf { it > 0 }?.toFloat() ?: input.height.toFloat()
        // Never enlarges. E.g. a 2000×1000 input in a 1000×1500 view gives scale min(1, 0.5, 1.5)
        // = 0.5, so the rectangle is 1000×500 at left 0, top 500.
        val scale = minOf(1f, viewWidth / input.width, viewHeight / input.height)
        val w = input.width * scale
        val h = input.height * scale
        val left = (viewWidth - w) / 2
        val top = (viewHeight - h) / 2
        return RectF(left, top, left + w, top + h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fires once; a callback set after the first size never receives it.
        if (!pageReady && w > 0 && h > 0) {
            pageReady = true
            callBack?.onPageReady()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (element in elements) {
            // A null source rectangle draws the whole bitmap scaled into bounds.
            canvas.drawBitmap(element.input.bitmap, null, element.bounds, null)
            if (element == selected) canvas.drawRect(element.bounds, framePaint)
        }
    }
}
