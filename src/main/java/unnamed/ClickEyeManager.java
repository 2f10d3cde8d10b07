/*
 * A single shared instance carries one splash ad from show to a small window. show records the ad,
 * its view and the decor size, setReady marks it usable, and canShow checks all three. buildView
 * moves the splash view into a new FrameLayout sized to 30% of the root width, or of the decor
 * width while the root is unmeasured. The window keeps the decor's aspect ratio, is pinned to the
 * bottom end corner of the root, and the callback is notified on the main thread. dismiss removes
 * that window, and reset forgets the recorded ad.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲开屏点睛：开屏结束后把开屏视图缩成右下角的小窗
 */
public class ClickEyeManager {

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    private static final float WIDTH_RATIO = 0.3f;
    /**
     * These are raw pixels, not dp, applied on every side.
     */
    private static final int MARGIN = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CSJSplashAd splashAd;
    private View splashView;
    private int originWidth;
    private int originHeight;
    private boolean ready;
    private FrameLayout clickEyeView;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下开屏广告与它的视图，decorView 给出开屏的原始大小
     */
    public void show(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        originWidth = decorView.getWidth();
        originHeight = decorView.getHeight();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean canShow() {
        return ready && splashAd != null && splashView != null;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean isShowing() {
        return clickEyeView != null && clickEyeView.getParent() != null;
    }

    public ViewGroup buildView(ViewGroup rootView, SplashClickEyeCallback callback) {
        if (rootView == null || splashView == null) {
            return null;
        }
        int rootWidth = rootView.getWidth() > 0 ? rootView.getWidth() : originWidth;
        int width = (int) (rootWidth * WIDTH_RATIO);
        // Example: a root 1080 wide and a decor of 1080x2340 give width 324 and height
        // 324*2340/1080 = 702; with no decor width the window is square.
        int height = originWidth > 0 ? width * originHeight / originWidth : width;
        // This runs before addView, which throws if splashView still has a parent.
        ViewVisibilityUtils.remove(splashView);
        clickEyeView = new FrameLayout(rootView.getContext());
        clickEyeView.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        rootView.addView(clickEyeView, params);
        // Posted, so the callback runs on the main thread after buildView has returned; progress
        // jumps straight to 100.
        handler.post(() -> {
            if (callback != null) {
                callback.onProgress(100);
                callback.onClickEyeShown();
            }
        });
        return clickEyeView;
    }

    public void dismiss() {
        ViewVisibilityUtils.remove(clickEyeView);
        clickEyeView = null;
    }

    /**
     * Leaves clickEyeView alone, so call dismiss to take a visible window down.
     */
    public void reset() {
        splashAd = null;
        splashView = null;
        originWidth = 0;
        originHeight = 0;
        ready = false;
    }

    public interface SplashClickEyeCallback {

        default void onProgress(int progress) {
        }

        default void onClickEyeShown() {
        }
    }
}
