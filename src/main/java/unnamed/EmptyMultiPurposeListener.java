/*
 * Implements every MultiPurposeListener callback as an empty method, so a subclass can override
 * only the refresh, load, header or footer events it needs and ignore the rest.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

public class EmptyMultiPurposeListener implements MultiPurposeListener {
    @Override
    public void onRefreshStateChanged(@NonNull RefreshLayout RefreshLayout2, @NonNull RefreshState oldRefreshState, @NonNull RefreshState newRefreshState) {

    }

    @Override
    public void onFooterPulling(RefreshFooter footer, boolean confirmNeed, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    /**
     * Header callbacks receive a LoadMoreView, while footer callbacks receive a RefreshFooter.
     */
    @Override
    public void onHeaderPulling(LoadMoreView header, int offset, int headerHeight) {

    }

    @Override
    public void onRefreshStart(@NonNull RefreshLayout RefreshLayout2) {

    }

    @Override
    public void onHeaderReleased(LoadMoreView header, int offset, int headerHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int offset, int footerHeight) {

    }

    @Override
    public void onHeaderFinish(LoadMoreView header, boolean success) {

    }

    @Override
    public void onFooterStart(RefreshFooter footer, int offset, int footerHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    /**
     * Like the other callbacks here, this has no effect unless a subclass overrides it.
     */
    @Override
    public void onLoadStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderMoving(LoadMoreView header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }
}
