/*
 * Draws a downward-pointing arrow sized to its bounds: a head whose tip is at the bottom center
 * and whose corners are on the side edges at mid-height, and a vertical stem up to the top edge.
 * The outline is kept in one Path that is rebuilt only when the bounds size changes, then drawn
 * with the inherited paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends PlaceholderDrawable {
    private final Path path = new Path();
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // The cached size starts at 0×0, so zero-size bounds never build the path, and an empty
        // path is drawn.
        if (cachedWidth != width || cachedHeight != height) {
            // 重新计算路径
            int stemWidth = width * 30 / 225;
            // The stem width uses integer math, so 225 wide gives 30 and 100 wide gives 13. The
            // value 0.70710677 is 1/√2, so a stem of 30 gives a 45° inset of about 21.2 and a stem
            // length of about 42.4.
            float angledWidth = stemWidth * 0.70710677F;
            float stemLength = stemWidth / 0.70710677F;

            path.reset();
            // The outline starts at the bottom tip and runs counter-clockwise around the head and
            // stem back to the tip.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(angledWidth, height / 2f - angledWidth);
            path.lineTo(width / 2f - stemWidth / 2f, height - stemLength - stemWidth / 2f);
            path.lineTo(width / 2f - stemWidth / 2f, 0);
            path.lineTo(width / 2f + stemWidth / 2f, 0);
            path.lineTo(width / 2f + stemWidth / 2f, height - stemLength - stemWidth / 2f);
            path.lineTo(width - angledWidth, height / 2f - angledWidth);
            path.lineTo(width, height / 2f);
            path.close();

            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
