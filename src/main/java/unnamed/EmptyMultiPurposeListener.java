package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class EmptyMultiPurposeListener implements MultiPurposeListener {
    @Override
    public void onRefreshStateChanged(@NonNull RefreshLayout2 RefreshLayout2, @NonNull RefreshState oldRefreshState, @NonNull RefreshState newRefreshState) {

    }

    @Override
    public void onFooterPulling(RefreshFooter2 footer, boolean confirmNeed, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderPulling(LoadMoreView header, int offset, int headerHeight) {

    }

    @Override
    public void onRefreshStart(@NonNull RefreshLayout2 RefreshLayout2) {

    }

    @Override
    public void onHeaderReleased(LoadMoreView header, int offset, int headerHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter2 footer, int offset, int footerHeight) {

    }

    @Override
    public void onHeaderFinish(LoadMoreView header, boolean success) {

    }

    @Override
    public void onFooterStart(RefreshFooter2 footer, int offset, int footerHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter2 footer, boolean success) {

    }

    @Override
    public void onLoadStart(@NonNull RefreshLayout2 refreshLayout) {

    }

    @Override
    public void onHeaderMoving(LoadMoreView header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }
}
