// Stands in for the Pangle (CSJ) ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk), not served by any public repository:
// a blank splash that, shown in a container, reports its showing and then closes as its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The grey view is added only if it has no parent. Show is reported at once and a close of type 2
 * is posted, with no countdown. The interaction type is fixed at 2, and the download and click-eye
 * listeners are ignored.
 */
public class CSJSplashAd {

    private static final int INTERACTION_BROWSER = 2;
    private static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.GRAY);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener clickEyeListener) {
    }

    public void showSplashView(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (splashView.getParent() == null) {
            container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNT_DOWN_OVER);
            }
        });
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
