/*
 * Indicator that draws one rectangle at the base class's indicatorRect() using mPaint().
 */
package unnamed

import android.graphics.Canvas

// 矩形指示器
class RectIndicator : BaseIndicator {

    constructor(indicatorOptions: IndicatorOptions) : super(indicatorOptions)

    //绘制样式
    override fun drawIndicator(canvas: Canvas) {
        canvas.drawRect(indicatorRect(), mPaint())
    }

}
