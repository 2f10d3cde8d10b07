/*
 * Sets the decor view's system UI flags from the immersive options. It then sets fitsSystemWindows
 * on the first child of the content view and asks that child to apply insets again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

public class WindowFlagHelper {

    /**
     * 按状态栏、导航栏是否沉浸设置 decorView 的系统 UI 标志
     */
    public static void applyWindowFlags(AppCompatActivity activity, boolean statusEnabled, boolean navEnabled,
                                        boolean transparentStatus, boolean fitSystemWindow) {
        Window window = activity.getWindow();
        // LAYOUT_STABLE is always set. For example, statusEnabled false, transparentStatus true
        // and navEnabled true give STABLE | LAYOUT_FULLSCREEN | LAYOUT_HIDE_NAVIGATION.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (statusEnabled || transparentStatus) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (navEnabled) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // This replaces any flags set earlier rather than adding to them, so a call with every
        // option false leaves only LAYOUT_STABLE.
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View rootView = contentView == null ? null : contentView.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitSystemWindow);
            // requestApplyInsets asks for insets to be dispatched again, so the new
            // fitsSystemWindows value takes effect.
            ViewCompat.requestApplyInsets(rootView);
        }
    }
}
