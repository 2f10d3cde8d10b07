/*
 * Combines the refresh and load-more callbacks with notifications about the header and footer. It
 * reports their movement while dragging, with a drag rate and offsets, when they are released,
 * when their animation starts, and when they finish. The names of the callback parameters are all
 * that shows what each integer means.
 */
package unnamed;

public interface ViewStateListener extends RefreshListener, LoadMoreListener {
    void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float dragRate, int offset, int headerHeight, int extendHeight);

    void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float dragRate, int offset, int footerHeight, int extendHeight);

    void onFooterReleased(RefreshFooter refreshFooter, int height, int extendHeight);

    void onFooterStartAnimator(RefreshFooter refreshFooter, int currentScrollY, int contentHeight);

    void onHeaderReleased(RefreshHeader refreshHeader, int currentOffset, int refreshTriggerHeight);

    void onHeaderStartAnimator(RefreshHeader refreshHeader, int finalOffset, int height);

    void onFooterFinish(RefreshFooter refreshFooter, boolean isDragging);

    void onHeaderFinish(RefreshHeader refreshHeader, boolean isDragging);
}
