// Stands in for the Baidu Mobads SDK's BaiduNativeManager (com.baidu.mobads.sdk.api), not served by any public repository:
// feed and express loads deliver one blank ad on the main thread; an empty ad place id fails.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Each load posts its answer to the main looper, so the listener runs after the load call returns.
 * The request parameters, the app sid and the cache-video flag are ignored, and onNoAd is never
 * called here.
 */
public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BaiduAds.MAIN.post(() -> {
            if (!BaiduAds.hasPlace(adPlaceId)) {
                listener.onNativeFail(BaiduAds.ERROR_NO_AD, BaiduAds.NO_AD);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse()));
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BaiduAds.MAIN.post(() -> {
            if (!BaiduAds.hasPlace(adPlaceId)) {
                listener.onNativeFail(BaiduAds.ERROR_NO_AD, BaiduAds.NO_AD);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
