// Stands in for the Kuaishou ad SDK's KsLoadManager (com.kwad.sdk.api), not served by any public repository:
// a load answers on the main thread with blank placeholder ads, or with an error for a position id of 0.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    private static <T> List<T> fill(KsScene scene, Creator<T> creator) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(creator.create());
        }
        return ads;
    }

    private interface Creator<T> {
        T create();
    }

    /**
     * Unlike the real SDK, which fetches ads from its servers, this makes no request and never
     * sees a network failure. The outcome is posted to the main looper, so it arrives on a later
     * pass of the main thread even when the load starts there. Any posId of zero or below, such as
     * -5, gets error 40003.
     */
    private static void answer(KsScene scene, Runnable loaded, ErrorSink error) {
        MAIN.post(() -> {
            if (scene.posId <= 0) {
                error.onError(ERROR_NO_AD, "no ad for position " + scene.posId);
            } else {
                loaded.run();
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onFeedAdLoad(fill(scene, KsFeedAd::new)), listener::onError);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, () -> listener.onDrawAdLoad(fill(scene, KsDrawAd::new)), listener::onError);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> {
            List<KsFullScreenVideoAd> ads = fill(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, () -> {
            List<KsInterstitialAd> ads = fill(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        }, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> {
            List<KsRewardVideoAd> ads = fill(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, listener::onError);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(@Nullable List<KsDrawAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd);
    }
}
