/*
 * Callbacks covering the whole cycle of a pull-to-refresh layout: header and footer drags,
 * releases, starts, finishes and state changes. Headers are typed as LoadMoreView and footers as
 * the library's RefreshFooter.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新、加载更多全过程的多功能监听
 */
public interface MultiPurposeListener {
    /**
     * Reports each transition with both the old and the new state, neither of which is null.
     */
    void onRefreshStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * percent, offset, footerHeight and maxDragHeight describe how far the footer is pulled.
     */
    void onFooterPulling(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onHeaderPulling(LoadMoreView header, int offset, int headerHeight);

    void onRefreshStart(@NonNull RefreshLayout refreshLayout);

    void onHeaderReleased(LoadMoreView header, int offset, int headerHeight);

    void onFooterReleased(RefreshFooter footer, int offset, int footerHeight);

    void onHeaderFinish(LoadMoreView header, boolean success);

    void onFooterStart(RefreshFooter footer, int offset, int footerHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onLoadStart(@NonNull RefreshLayout refreshLayout);

    void onHeaderMoving(LoadMoreView header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
