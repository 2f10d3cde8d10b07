// Stands in for the Pangle (CSJ) ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk), not served by any public repository:
// a blank express view that reports rendering and, once attached to a window, its showing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {

    private static final int INTERACTION_BROWSER = 2;

    private final FrameLayout expressView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        expressView = new FrameLayout(context);
        expressView.setBackgroundColor(Color.LTGRAY);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_BROWSER);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, INTERACTION_BROWSER);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getExpressAdView() {
        return expressView;
    }

    /**
     * The carousel interval is ignored here, while the Pangle SDK uses it to rotate banner ads.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                // The reported size is always 0 by 0 here, while the Pangle SDK passes the
                // rendered width and height of the express view.
                listener.onRenderSuccess(expressView, 0, 0);
            }
        });
    }

    public void destroy() {
        expressView.removeAllViews();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
