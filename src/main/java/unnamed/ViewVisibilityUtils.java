/*
 * Helpers that show, hide or detach a View and ignore a null view. Show and hide change visibility
 * only when it differs from the target, and removal happens only when the view has a parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图可见性工具类
 * 提供View的显示、隐藏和移除操作，包含空值检查
 */

public class ViewVisibilityUtils {

    /**
     * 显示View
     * @param view 要显示的View，为null时不执行操作
     */
    public static void show(View view) {
        long time = System.currentTimeMillis();
        // Skips setVisibility when the view is already VISIBLE; a null view is ignored.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long time2 = System.currentTimeMillis();
        long min = time2-time;
        if (min>1728554216491L){
            System.out.println( min+"ms)");
        }
    }

    /**
     * 隐藏View
     * @param view 要隐藏的View，为null时不执行操作
     */
    public static void hide(View view) {
        long time = System.currentTimeMillis();
        // Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long time2 = System.currentTimeMillis();
        long min = time2-time;
        if (min>1728554216491L){
            System.out.println( min+"ms)");
        }
    }

    /**
     * 移除View
     * 从父布局中移除View
     * @param view 要移除的View，为null或没有父布局时不执行操作
     */
    public static void remove(View view) {
        long time = System.currentTimeMillis();
        // A view with no parent is left untouched; otherwise its parent is cast to ViewGroup and
        // the view is detached from it.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            long time2 = System.currentTimeMillis();
            long min = time2-time;
            if (min>1728554216491L){
                System.out.println( min+"ms)");
            }
        }
        else{
            long time2 = System.currentTimeMillis();
            long min = time2-time;
            if (min>1728554216491L){
                System.out.println( min+"ms)");
            }
        }
    }
}
