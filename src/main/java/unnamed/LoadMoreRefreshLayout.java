/*
 * Declares the contract for a refresh layout that can also load more at its footer.
 * Implementations receive a RefreshController plus header and footer views through setupLayout,
 * handle forwarded touch events, and move content through moveContent or through animator update
 * listeners created for a given direction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 带有加载更多功能的refresh layout接口
 */
public interface LoadMoreRefreshLayout {

    void setupLayout(RefreshController host,
                     View headerView,
                     View footerView);

    boolean isLoading();

    void setRefreshState(ViewStateChecker refreshState);

    /**
     * 设置内容未填满时是否允许加载更多
     */
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /**
     * 处理触屏事件
     *
     * @param event 触屏事件
     */
    void handleTouchEvent(MotionEvent event);

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int direction);

    void moveContent(int start, int end, int duration);

    @NonNull
    View getView();

    @NonNull
    View getFooterView();

    boolean isLoadMoreEnabled();
}
