/*
 * Overrides the pending transition only when the context is an Activity; any other context, such
 * as the application, is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 页面切换动画
 */
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    public static void applyTransition(Context context, int enterAnim, int exitAnim) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
