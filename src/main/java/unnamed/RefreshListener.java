/*
 * Callback set for a refresh layout. Methods that take a RefreshHeader or RefreshFooter report
 * events about that view, while the methods that take a RefreshLayout cover attach, detach and
 * state transitions.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新布局与其头部、底部视图的状态监听
 */
public interface RefreshListener {
    /**
     * percent, offset and the two heights describe the footer's drag. onRenderUpdated takes the
     * same values for the header.
     */
    void onRenderChanged(RefreshFooter footer, boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight);

    /**
     * onRangeStart and onRangeEnd pass the header together with an int state and a boundary value.
     */
    void onRangeStart(RefreshHeader header, int state, int boundary);

    void onRangeEnd(RefreshHeader header, int state, int boundary);

    void onPositionChanged(RefreshFooter footer, int offset, int top);

    void onAttached(@NonNull RefreshLayout layout);

    void onFocusChanged(RefreshHeader header, boolean hasFocus);

    void onSizeChanged(RefreshFooter footer, int width, int height);

    void onVisibilityChanged(RefreshFooter footer, boolean isVisible);

    void onRenderUpdated(RefreshHeader header, boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight);

    /**
     * Passes both the old and the new RefreshState, so an implementer can act on one specific
     * transition.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    void onDetached(@NonNull RefreshLayout refreshLayout);
}
