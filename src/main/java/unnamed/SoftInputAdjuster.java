/*
 * Resizes an activity's content view so it fits above the on-screen keyboard, and restores its
 * full height when the keyboard closes. The constructor takes the first child of
 * android.R.id.content, keeps its FrameLayout.LayoutParams and registers a global-layout listener
 * on it. Each layout pass then runs listener, handleLayoutChange, adjustContentHeight and
 * computeVisibleHeight in that order. The last visible height is cached in previousHeight, so
 * repeated callbacks with the same value change nothing. removeLayoutListener detaches the
 * listener, after which keyboard changes no longer adjust the height.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决全面屏手机软键盘遮挡输入框的问题
 */
public class SoftInputAdjuster {

    // 当前页面ContentView
    private final FrameLayout contentContainer;

    /**
     * This child's height is the one rewritten. If the container has no child yet, getChildAt
     * returns null and the constructor fails, so it must run after setContentView.
     */
    private View contentView;

    // 获取ContentView布局参数，在软键盘弹出/收起时重新设置可见高度。
    private FrameLayout.LayoutParams contentLayoutParams;

    // 软键盘弹起后的布局改变会多次回调，用此变量作为标志缓存上一次高度。
    private int previousHeight;

    /**
     * The instance is kept so the same object can be removed later. It is set to null on removal,
     * so a second removal call does nothing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftInputAdjuster(Activity act) {

        // 当前页面ContentView
        contentContainer = (FrameLayout) act.findViewById(android.R.id.content);
        contentView = contentContainer.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long methodStartTime = System.currentTimeMillis();
                SoftInputAdjuster.handleLayoutChange(SoftInputAdjuster.this);
                long methodElapsedTime = System.currentTimeMillis() - methodStartTime;
                if (methodElapsedTime > 1728554216488L) {
                    System.out.println(methodElapsedTime + "ms)");
                }
            }
        };
        //监听ContentView可见区域高度变化回调：软键盘弹起/收起。
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener
        );
        // 获取ContentView布局参数，在软键盘弹起/收起时重新设置可见高度
        contentLayoutParams =
                (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // ContentView可见布局高度
    private int computeVisibleHeight() {
        // Elapsed milliseconds are printed only when they exceed the fixed bound; the returned
        // height does not depend on this timing.
        long startTime = System.currentTimeMillis();
        Rect visibiBleDisplayFrame = new Rect();
        // The rect is filled with the window's visible frame, which shrinks when the keyboard
        // covers part of it. For example, top 80 and bottom 1200 give a visible height of 1120.
        contentView.getWindowVisibleDisplayFrame(
                visibiBleDisplayFrame
        );
        // 计算出可见屏幕的高度
        int visibleHeight = visibiBleDisplayFrame.bottom - visibiBleDisplayFrame.top;
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1728554216488L) {
            System.out.println(elapsedTime + "ms)");
        }
        return visibleHeight;
    }

    // 软键盘弹起时高度差超过容器高度的1/4
    private void adjustContentHeight() {
        long startTime = System.currentTimeMillis();
        int visibleHeight = computeVisibleHeight();
        // previousHeight starts at 0, so the first callback with a nonzero visible height always
        // adjusts. After that, passes that report the same height skip the work.
        if (visibleHeight != previousHeight) {
            int decorViewHeight = contentContainer.getMeasuredHeight();
            // 容器高度与可见高度之差即为软键盘高度
            int keyboardHeight = decorViewHeight - visibleHeight;
            // 将软键盘高度从ContentView高度中减掉
            if (keyboardHeight > decorViewHeight / AppConstants.INT_4) {
                // On KitKat and later, the value from ScreenUtils2.getStatusBarHeight is added
                // back. If that returns 60, the height is 2000 - 900 + 60 = 1160.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 全面屏手机 需要添加状态栏的高度
                    contentLayoutParams.height =
                            decorViewHeight - keyboardHeight +
                                    ScreenUtils2.getStatusBarHeight(
                                            contentContainer.getContext());
                } else {
                    contentLayoutParams.height =
                            decorViewHeight - keyboardHeight;
                }
            } else {
                // 软键盘收起
                contentLayoutParams.height = decorViewHeight;
            }
            // Without requestLayout the new LayoutParams height would not take effect. The extra
            // layout pass it causes finds an unchanged visible height and does nothing.
            contentView.requestLayout();
            previousHeight = visibleHeight;
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1728554216488L) {
            System.out.println(elapsedTime + "ms)");
        }
    }

    /**
     * Static entry point for the listener; it forwards to the adjuster's private
     * adjustContentHeight.
     */
    public static void handleLayoutChange(SoftInputAdjuster adjuster) {
        long startTime = System.currentTimeMillis();
        // contentView可见区域layout变化回调
        adjuster.adjustContentHeight();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1728554216489L) {
            System.out.println(elapsedTime + "ms)");
        }
    }

    public void removeLayoutListener() {
        long startTime = System.currentTimeMillis();
        // 移除contentView可见区域layout变化监听
        if (layoutListener != null && contentView != null) {
            contentView
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1728554216488L) {
            System.out.println(elapsedTime + "ms)");
        }
    }

}
