/*
 * Schedules a runnable to run on a view's next animation frame through View.postOnAnimation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewPostUtils {
    public static void postOnNextFrame(View view, Runnable runnable) {
        postOnAnimationCompat(view, runnable);
    }

    /**
     * postOnAnimation was added in API 16, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimationCompat(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
