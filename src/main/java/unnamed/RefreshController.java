/*
 * Declares a control surface over a RefreshLayout. Most methods return the controller so calls can
 * be chained, and header, footer and background views are supplied as AdRefreshView instances.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshController {

    @NonNull RefreshLayout getRefreshLayout();

    @NonNull RefreshLayout getRefreshState();

    RefreshController setStateRefreshing(@NonNull RefreshState refreshingState);

    RefreshController finishRefreshAll();

    RefreshController setHeaderHeight(int height);

    /**
     * Unlike setHeaderHeight, takes a flag that chooses whether the change is animated.
     */
    RefreshController updateHeaderHeight(int pixelsCount, boolean animate);

    RefreshController setEnableRefresh(boolean enable);

    RefreshController setRefreshBackground(@NonNull AdRefreshView patchingView, int backgroundRes);

    /**
     * Returns a ValueAnimator for the given duration rather than the controller, so it ends a call
     * chain.
     */
    ValueAnimator getAnimator(int animatorDuration);

    RefreshController attachRefreshView(@NonNull AdRefreshView freshView);

    RefreshController setRefreshFooter(@NonNull AdRefreshView footerView, boolean enable);

    RefreshController setRefreshHeader(@NonNull AdRefreshView freshView, boolean enable);
}
