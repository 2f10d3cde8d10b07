package unnamed;

import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageZoomUtils {

    /**
     * @param imageView target
     * @return true if the ImageView has a Drawable
     */
    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    /**
     * @param scaleType ScaleType to check
     * @return true if it can be used, false otherwise
     */
    public static boolean isSupportedScaleType(final ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }

        switch (scaleType) {
            case MATRIX:
                return false;

            default:
                return true;
        }
    }

    /**
     * Check is values of Zooms are correct
     *
     * @param minZoom min zoom value
     * @param midZoom mid zoom value
     * @param maxZoom max zoom value
     */
    public static void checkZoomLevels(float minZoom, float midZoom,
                                       float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("YFheW1pEWhlNWlhAEVhTRBFDVhdXUg1dVUFEEUNRVlsXYFRUW0JcF0NYWloDEXNTW10XSlJBekRfWV9CXG1WWFgfBBFHW0NZF1gXWFhfVBBTR0FFVkdHXkxFVRJBUFtMUg=="));
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("YFRUW0JcF0NYWloNWVFBF0VYGVVQF0FUQ0EXRV9YWRV6TElZX0JcF0NYWloDEXNTW10XSlJBekxJWV9CXG1WWFgfBBFHW0NZF1gXWFhfVBBTR0FFVkdHXkxFVRJBUFtMUg=="));
        }
    }

    /**
     * Extracts the pointer index from a MotionEvent action.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
