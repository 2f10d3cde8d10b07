/*
 * Answers visibility and clickability queries for a view, either through a delegate checker or
 * through SmartUtil.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 检查view的可视与可点击状态；设置了delegate时交给delegate，否则交给VisibilityUtils判断
 */
public class ViewVisibilityChecker implements ViewStateChecker {

    public ViewStateChecker delegate;  // 用于判断View状态的代理对象
    /**
     * Only the clickable check uses this flag.
     */
    public boolean enabled = true;  // 传给可点击检查的标志，默认 true
    /**
     * Left null until assigned, in which case both checks pass null on to SmartUtil.
     */
    public PointF bounds;  // 传给检查方法的坐标点

    /**
     * A delegate, when set, replaces SmartUtil entirely, so bounds and enabled are then ignored.
     */
    @Override
    public boolean isViewVisible(View currentView) {
        // 如果设置了自定义检查器，交给自定义检查器处理
        if (delegate != null) return delegate.isViewVisible(currentView);
        // 使用普通方法处理可视性
        return SmartUtil.canRefresh(currentView, bounds);
    }

    @Override
    public boolean isViewClickable(View currentView) {
        // 如果设置了自定义检查器，交给自定义检查器处理
        if (delegate != null) return delegate.isViewClickable(currentView);
        // 使用普通方法处理可点击性
        return SmartUtil.canLoadMore(currentView, bounds, enabled);
    }
}
