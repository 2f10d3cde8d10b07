/*
 * Lets the user drag the view with one finger and pinch to resize it uniformly. Every event goes
 * to the scale detector first. A drag moves the view by the raw screen delta since the last event,
 * but only while no pinch is running and a single pointer is down.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可拖动、双指缩放的图片
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is applied to the current scaleX and clamped to 0.3–3, e.g. 2.5 × 1.5 =
            // 3.75 becomes 3. scaleY copies scaleX, so the aspect ratio stays fixed.
            val scale = (scaleX * detector.scaleFactor).coerceIn(0.3f, 3f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because event x and y are relative to this view,
                // which moves while it is dragged.
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                    x += event.rawX - lastX
                    y += event.rawY - lastY
                }
                // Updated even during a pinch, so the first drag step after it does not jump.
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Always consumes the event, so the view keeps receiving the whole gesture.
        return true
    }
}
