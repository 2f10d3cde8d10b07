package unnamed;

import android.view.View;

/**
 * 广告视图的生命周期：放广告的父布局离开窗口时，交给回调释放广告
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void observeDetach(View parent, View adView, Runnable onDetach) {
        if (parent == null || adView == null || onDetach == null) {
            return;
        }
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        });
    }
}
