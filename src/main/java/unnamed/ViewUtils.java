/*
 * Small view helpers: one makes a group visible when it is not null, and one runs a callback when
 * a child view is detached from its window.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void show(ViewGroup view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 放进容器的广告视图从窗口上移除时执行回调（例如销毁广告）
     */
    public static void observeDetach(View parent, View child, final Runnable onDetach) {
        if (parent == null || child == null) {
            return;
        }
        child.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener first makes the callback run for the first detach only. A
                // later attach and detach of the same child runs nothing.
                v.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        });
    }
}
