// Stands in for the Baidu Mobads SDK's ExpressInterstitialAd (com.baidu.mobads.sdk.api), not served by any public repository:
// a load delivers a blank ad; showing reports exposure and close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

/**
 * A load with no listener set does nothing and leaves ready false. Only a successful load sets
 * ready and show clears it, so a second show needs a new load.
 */
public class ExpressInterstitialAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void load() {
        BaiduAds.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (!BaiduAds.hasPlace(adPlaceId)) {
                listener.onAdFailed(BaiduAds.ERROR_NO_AD, BaiduAds.NO_AD);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        BaiduAds.MAIN.post(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onAdClose();
            }
        });
    }

    public void biddingSuccess(String token, LinkedHashMap<String, Object> params) {
    }

    public void biddingFail(String token, LinkedHashMap<String, Object> params) {
    }
}
