/*
 * Keeps cut-out items in draw order, one selected item and an optional foreground bitmap painted
 * over them all. Each item's bounds are fitted on its first draw and then edited in place by
 * gestures. Touches reach the scale detector first and the tap and drag detector only outside a
 * pinch.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import unnamed.MattingElement

// Canvas of cut-outs over the sticker background: tap to select, drag to move, pinch to scale; tap the selected one to replace it
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface MattingCallback {
        fun onReplaceStart()
        fun onReplaceProgress(progress: Int)
        fun onReplaceCancel()
        fun onReplaceEnd()
        fun onReplaceClick()
    }

    /**
     * bounds stays null until onDraw can fit the element into a measured view.
     */
    private class Item(val element: MattingElement, var bounds: RectF? = null)

    private val items = ArrayList<Item>()
    private var selected: Item? = null
    private var foreground: Bitmap? = null
    private var needAutoUnSelect = true
    private var callBack: MattingCallback? = null
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.parseColor("#FF4C6FFF")
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // GestureDetector drops the rest of a gesture unless onDown returns true.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // The last match is the topmost drawn item, so overlaps resolve to the one on top;
            // unfitted items never match.
            val hit = items.lastOrNull { it.bounds?.contains(e.x, e.y) == true }
            when {
                hit != null && hit == selected -> callBack?.onReplaceClick()
                hit != null -> select(hit)
                needAutoUnSelect -> clearSelection()
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val bounds = selected?.bounds ?: return false
            // Scroll distances point against the finger, so offsetting by their negatives follows
            // it.
            bounds.offset(-distanceX, -distanceY)
            invalidate()
            return true
        }
    })

    private val scaleGestures = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val bounds = selected?.bounds ?: return false
            val matrix = Matrix()
            // Scales about the box's own center: factor 1.1 on a 100x50 box gives 110x55 around
            // the same center.
            matrix.setScale(detector.scaleFactor, detector.scaleFactor, bounds.centerX(), bounds.centerY())
            matrix.mapRect(bounds)
            invalidate()
            return true
        }
    })

    fun setOnReplaceClickCallBack(callBack: MattingCallback) {
        this.callBack = callBack
    }

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun addElement(element: MattingElement, select: Boolean) {
        val item = Item(element)
        items.add(item)
        if (select) selected = item
        invalidate()
    }

    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val item = selected ?: return
        item.element.bitmap = bitmap
        val old = item.bounds ?: return invalidate()
        // Keeps width and vertical center, recomputing height from the new aspect ratio: a
        // 200-wide box and a 300x600 bitmap give height 400.
        val h = old.width() * bitmap.height / bitmap.width
        item.bounds = RectF(old.left, old.centerY() - h / 2, old.right, old.centerY() + h / 2)
        invalidate()
    }

    fun setForegroundBitmap(bitmap: Bitmap?) {
        foreground = bitmap
        invalidate()
    }

    fun clearSelection() {
        selected = null
        invalidate()
    }

    fun clearElements() {
        items.clear()
        selected = null
        foreground = null
        invalidate()
    }

    // Ends the editing: no frame is left on the picture
    fun commitChanges() {
        clearSelection()
    }

    private fun select(item: Item) {
        selected = item
        invalidate()
    }

    private fun fitBounds(element: MattingElement): RectF? {
        val bitmap = element.bitmap ?: return null
        // An unmeasured view fits nothing; onDraw skips the item until a later draw.
        if (width == 0 || height == 0) return null
        val maxW = width * element.widthPercent / 100f
        val maxH = height * element.heightPercent / 100f
        // Fits inside the percent box by the smaller ratio and centers it: view 1000x800 at 50%,
        // bitmap 400x200 gives scale 1.25 and 500x250 at (250, 275).
        val scale = minOf(maxW / bitmap.width, maxH / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (width - w) / 2
        val top = (height - h) / 2
        return RectF(left, top, left + w, top + h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestures.onTouchEvent(event)
        // During a pinch the tap and drag detector gets no events, so a pinch neither drags nor
        // taps.
        if (scaleGestures.isInProgress) return true
        return gestures.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (item in items) {
            val bitmap = item.element.bitmap ?: continue
            // The fitted RectF is cached on the item, so later gestures edit that same object.
            val bounds = item.bounds ?: fitBounds(item.element)?.also { item.bounds = it } ?: continue
            canvas.drawBitmap(bitmap, null, bounds, null)
            if (item == selected) canvas.drawRect(bounds, framePaint)
        }
        foreground?.let { drawCenterCrop(canvas, it) }
    }

    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap) {
        // The larger ratio covers the whole view: view 1080x1920 and a 1000x1000 bitmap give scale
        // 1.92, a 1920x1920 box at left -420.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (width - w) / 2
        val top = (height - h) / 2
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + w, top + h), null)
    }
}
