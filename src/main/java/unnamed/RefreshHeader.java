package unnamed;

/**
 * 下拉刷新的头部视图
 */
public interface RefreshHeader extends AdRefreshView {
}
