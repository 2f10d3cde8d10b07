/*
 * Two bitmap helpers: a sample-size rule based on the long side and the aspect ratio, and a
 * conversion for bitmaps that have no pixel config.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * 按图片长短边比例计算压缩采样率
     */
    public static int calculateInSampleSize(int width, int height) {
        int srcWidth = width % 2 == 1 ? width + 1 : width;
        int srcHeight = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        // Examples: 1080x1920 gives a ratio of 0.5625 and 1920/1280 = 1; 3000x4000 gives 0.75 with
        // long side 4000, so 2; 1000x3000 reaches the last line, ceil(3000 / 3840) = 1; a zero
        // side gives 0.
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }

    /**
     * 没有像素格式的位图转为 ARGB_8888
     */
    public static Bitmap normalize(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() != null) {
            return bitmap;
        }
        // The source is recycled, so callers must use only the returned copy afterwards.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        return copy;
    }
}
