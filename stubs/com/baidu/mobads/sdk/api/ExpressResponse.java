// Stands in for the Baidu Mobads SDK's ExpressResponse (com.baidu.mobads.sdk.api), not served by any public repository:
// a blank express ad whose view reports rendering and, once attached to a window, its exposure.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

/**
 * The ad view is made on first use and then reused. render posts success with zero width and
 * height. Exposure is reported on every attach to a window, since the attach listener is never
 * removed.
 */
public class ExpressResponse {

    private final Context context;
    private ExpressInteractionListener listener;
    private View adView;

    ExpressResponse(Context context) {
        this.context = context;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getStyleType() {
        return 0;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setBackgroundColor(Color.LTGRAY);
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    public void render() {
        BaiduAds.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(getExpressAdView(), 0, 0);
            }
        });
    }

    public void biddingSuccess(String token, LinkedHashMap<String, Object> params) {
    }

    public void biddingFail(String token, LinkedHashMap<String, Object> params) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
