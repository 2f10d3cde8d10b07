package unnamed;

/**
 * 上拉加载过程的监听
 */
public interface LoadMoreListener {
}
