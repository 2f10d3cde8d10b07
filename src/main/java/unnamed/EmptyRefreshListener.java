/*
 * Supplies an empty body for each ViewStateListener callback, so an instance can be registered
 * wherever such a listener is required and every header, footer and layout event it receives is
 * ignored. A subclass can override only the callbacks it cares about.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The class is not abstract, so each abstract method of ViewStateListener must be implemented
 * here. If a method is added to that interface, it needs another empty override here.
 */
public class EmptyRefreshListener implements ViewStateListener {
    @Override public void onRenderChanged(RefreshFooter footer, boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight) { }
    @Override public void onRangeStart(RefreshHeader header, int state, int boundary)   { }
    @Override public void onRangeEnd(RefreshHeader header, int state, int boundary) { }
    @Override public void onPositionChanged(RefreshFooter footer, int offset, int top)  { }
    @Override public void onAttached(@NonNull RefreshLayout layout)                     { }
    @Override public void onFocusChanged(RefreshHeader header, boolean hasFocus)        { }
    @Override public void onSizeChanged(RefreshFooter footer, int width, int height)    { }
    @Override public void onVisibilityChanged(RefreshFooter footer, boolean isVisible) { }
    @Override public void onRenderUpdated(RefreshHeader header, boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight) { }
    /**
     * State transitions are dropped here. Code that must react to a refresh changing state has to
     * override this method.
     */
    @Override public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) { }
    @Override public void onDetached(@NonNull RefreshLayout refreshLayout) { }
    /**
     * The moving, released, start-animator and finish callbacks below are also no-ops. None of
     * them returns a value, so no default result has to be chosen for any of them.
     */
    @Override public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float dragRate, int offset, int headerHeight, int extendHeight) { }
    @Override public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float dragRate, int offset, int footerHeight, int extendHeight) { }
    @Override public void onFooterReleased(RefreshFooter refreshFooter, int height, int extendHeight) { }
    @Override public void onFooterStartAnimator(RefreshFooter refreshFooter, int currentScrollY, int contentHeight) { }
    @Override public void onHeaderReleased(RefreshHeader refreshHeader, int currentOffset, int refreshTriggerHeight) { }
    @Override public void onHeaderStartAnimator(RefreshHeader refreshHeader, int finalOffset, int height) { }
    @Override public void onFooterFinish(RefreshFooter refreshFooter, boolean isDragging) { }
    @Override public void onHeaderFinish(RefreshHeader refreshHeader, boolean isDragging) { }
}
