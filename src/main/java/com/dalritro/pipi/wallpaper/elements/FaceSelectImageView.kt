/*
 * Draws corner brackets over the face boxes of a detection result on top of the image and lets a
 * tap pick one face. setDetectResponse stores the result and clears the cached boxes. faceRects
 * rebuilds the boxes in view coordinates the first time onDraw or a tap asks for them, so the view
 * must already be measured. A press picks a box, writes the matching face back to the response,
 * and redraws.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.base.tc.DetectResponse
import unnamed.EventTracker
import unnamed.StringDecoder

class FaceSelectImageView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Stays null until setDetectResponse is called; every method that reads it does nothing while
     * it is null.
     */
    private var detectResponse: DetectResponse? = null
    /**
     * Cached view-space boxes in the same order as faceInfos, so one index addresses both lists.
     */
    private val rectList = mutableListOf<RectF>()

    private val selectPaint = Paint()
    private val normalPaint = Paint()
    /**
     * -1 means no face is selected; any other value indexes both rectList and faceInfos.
     */
    private var selectedIndex = -1

    /**
     * One path is reused and reset on every drawCorners call, so onDraw creates no new path.
     */
    private val cornerPath = Path()

    init {
        // Both paints are 2dp strokes and differ only in color; selectPaint marks the chosen face.
        selectPaint.color = Color.parseColor(StringDecoder.decode(""))
        selectPaint.style = Paint.Style.STROKE
        selectPaint.strokeWidth = ConvertUtils.dp2px(2f).toFloat()
        normalPaint.color = Color.parseColor(StringDecoder.decode(""))
        normalPaint.style = Paint.Style.STROKE
        normalPaint.strokeWidth = ConvertUtils.dp2px(2f).toFloat()
    }

    // Maps the detected face boxes from image coordinates to view coordinates.
    private fun faceRects(): MutableList<RectF> {
        // The cache is filled only while empty, so the boxes are mapped once per response.
        if(rectList.size==0){
            detectResponse?.let {res->
                val viewScale = res.imageWidth/measuredWidth.toFloat()
                res.faceInfos?.let { infos->
                    for(info in infos){
                        // One factor serves both axes. For example, an image 1080 wide in a view
                        // measured 540 wide gives a factor of 2, so a face at x=200 with width 100
                        // maps to left 100 and right 150.
                        val x = info.x / viewScale
                        val y = info.y / viewScale
                        val x2 = info.width / viewScale + x
                        val y2 = info.height / viewScale + y
                        rectList.add(RectF(x,y,x2,y2))
                    }
                }
            }
        }
        return rectList
    }

    private fun selectedRect() : RectF?{
        // Returns null while no face is selected.
        if(selectedIndex==-1)return null
        val rects = faceRects()
        if(selectedIndex> rects.size)return null
        return rects[selectedIndex]
    }

    private fun selectFaceAt(touchX:Float, touchY:Float){
        // The old selection is cleared first, so a tap outside every box leaves nothing selected.
        detectResponse?.setSelectFaceInfo(null)
        selectedIndex = -1
        val selectableRects = faceRects()
        // The loop does not stop at a match, so when boxes overlap the last one containing the
        // point wins.
        selectableRects.forEachIndexed { index, selectableRect ->
            if(selectableRect.contains(touchX, touchY)){
                selectedIndex = index
            }
        }
        detectResponse?.let {res->
            res.faceInfos?.let { infos->
                if(selectedIndex != -1 && selectedIndex<infos.size){
                    detectResponse?.setSelectFaceInfo(infos[selectedIndex])
                }
            }
        }
    }

    // Draws only the four corners of the rectangle, each edge covering a third of its side.
    private fun drawCorners(canvas: Canvas, selectedRect:RectF, highlight:Boolean){
        val l = selectedRect.left
        val t = selectedRect.top
        val r = selectedRect.right
        val b = selectedRect.bottom
        cornerPath.reset()
        // Each corner arm is a third of its side. For a box 90 wide and 60 tall, the arms are 30
        // across and 20 down.
        cornerPath.moveTo(l,t+(b-t)/3f)
        cornerPath.lineTo(l,t)
        cornerPath.lineTo(l+(r-l)/3f,t)
        cornerPath.moveTo(r-(r-l)/3f,t)
        cornerPath.lineTo(r,t)
        cornerPath.lineTo(r,t+(b-t)/3f)

        cornerPath.moveTo(l,b-(b-t)/3f)
        cornerPath.lineTo(l,b)
        cornerPath.lineTo(l+(r-l)/3f,b)
        cornerPath.moveTo(r-(r-l)/3f,b)
        cornerPath.lineTo(r,b)
        cornerPath.lineTo(r,b-(b-t)/3f)
        if(highlight){
            canvas.drawPath(cornerPath, selectPaint)
        }else{
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The canvas parameter is nullable in this override, so drawing stops when it is null.
        canvas?:return
        faceRects().forEachIndexed { index, rectF ->
            if(index == selectedIndex){
                drawCorners(canvas, rectF, true)
            }else{
                drawCorners(canvas, rectF, false)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press is handled, so the selection changes on touch down, not on release.
        if(event.action == MotionEvent.ACTION_DOWN){
            val l = event.x
            val t = event.y
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            selectFaceAt(l,t)
            invalidate()
        }
        // By Android view rules, later move and up events of this gesture arrive only if super
        // returns true.
        return super.onTouchEvent(event)
    }

    fun setDetectResponse(response: DetectResponse){
        detectResponse = response
        // Emptying the cache makes the next draw or tap map the boxes from the new response.
        rectList.clear()
    }

    data class SelectableRect(
        val rect: RectF,
        val path:Path,
        var isSelect:Boolean
    )
}
