// Stands in for the Baidu Mobads SDK's RewardVideoAd (com.baidu.mobads.sdk.api), not served by any public repository:
// a load delivers a blank ad; showing reports show, reward, completion and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Nothing is downloaded or played. Show after a successful load posts show, a verified reward,
 * completion and close with play scale 1; the user id, extra info and download policy are ignored.
 */
public class RewardVideoAd {

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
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
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        BaiduAds.MAIN.post(() -> {
            listener.onAdShow();
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public void biddingSuccess(String token, LinkedHashMap<String, Object> params) {
    }

    public void biddingFail(String token, LinkedHashMap<String, Object> params) {
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
