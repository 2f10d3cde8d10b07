/*
 * Two boolean checks that implementations answer for a given View.
 */
package unnamed;

import android.view.View;

/**
 * 视图状态检测器接口
 */
public interface ViewStateChecker {
    boolean isViewVisible(View view);
    boolean isViewClickable(View view);
}
