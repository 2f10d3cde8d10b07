// Stands in for the Baidu Mobads SDK's SplashAd (com.baidu.mobads.sdk.api), not served by any public repository:
// a load delivers a blank ad; showing puts a placeholder in the container, reports it and then dismisses.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * Unlike the other ads, show adds a grey view to the container and reports present and exposure at
 * once, posting only the dismissal. This class never removes that view from the container.
 */
public class SplashAd {

    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void load() {
        BaiduAds.MAIN.post(() -> {
            if (!BaiduAds.hasPlace(adPlaceId)) {
                listener.onAdFailed(BaiduAds.NO_AD);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        listener.onAdExposed();
        BaiduAds.MAIN.post(listener::onAdDismissed);
    }

    public void destroy() {
        ready = false;
    }

    public void biddingSuccess(String token, LinkedHashMap<String, Object> params) {
    }

    public void biddingFail(String token, LinkedHashMap<String, Object> params) {
    }
}
