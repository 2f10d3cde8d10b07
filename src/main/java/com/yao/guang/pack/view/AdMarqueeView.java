/*
 * Strokes a pill-shaped border with a sweep gradient and animates it by redrawing itself. Each
 * onDraw picks a color set from the frame counter. While the view is shown, it advances the
 * counter and posts another redraw 33 ms later.
 */
package com.yao.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告按钮外围流动的彩色边框：两组渐变色交替，按样式定线宽
 */
public class AdMarqueeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[][] colors = new int[0][];
    private int style = 1;
    private int frame;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setMultiColors(int[]... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Each set lasts 30 frames, about one second. With two sets, frames 0–29 use the first,
        // frames 30–59 the second, and frame 60 wraps back.
        int[] current = colors[(frame / 30) % colors.length];
        float strokeWidth = getResources().getDisplayMetrics().density * style;
        paint.setStrokeWidth(strokeWidth);
        SweepGradient gradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, current, null);
        paint.setShader(gradient);
        // Insetting by half the stroke keeps the whole line inside the view, and a corner radius
        // of half the height rounds the short ends fully.
        bounds.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
        if (isShown()) {
            frame++;
            postInvalidateDelayed(33);
        }
    }
}
