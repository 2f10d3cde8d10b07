package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 使用填充画笔的 Drawable 基类，默认灰色
 */
public abstract class PlaceholderDrawable extends Drawable {
    /**
     * Public so that subclasses draw with it. setAlpha, setColorFilter and setColor all change
     * this one paint.
     */
    public Paint paint;  // 绘图对象

    public PlaceholderDrawable() {
        paint = new Paint();  // 初始化 Paint 对象
        paint.setStyle(Paint.Style.FILL);  // 设置绘制样式为填充
        paint.setAntiAlias(true);  // 设置抗锯齿
        // The default is opaque gray, because the alpha byte is FF.
        paint.setColor(0xFFAAAAAA);  // 设置默认颜色
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度值
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);  // 设置透明度
    }

    /**
     * 设置颜色滤镜
     *
     * @param cf 颜色滤镜
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);  // 设置颜色滤镜
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     */
    public void setColor(int color) {
        // The ARGB int also sets alpha, so this overrides any earlier setAlpha.
        paint.setColor(color);  // 设置颜色
    }

    /**
     * 获取像素格式
     *
     * @return 半透明格式
     */
    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint alpha is, so nothing assumes the pixels are
        // opaque.
        return PixelFormat.TRANSLUCENT;  // 返回半透明格式
    }
}
