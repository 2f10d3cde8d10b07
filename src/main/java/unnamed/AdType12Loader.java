/*
 * Loads and shows a full-screen interstitial from the com.qq.e SDK as a bidding reward-video
 * source, forwarding its events to the shared AdListener3. Loading starts in release(), which
 * needs a live Activity; it builds an SDK listener, creates the UnifiedInterstitialAD, applies
 * muted video options and requests the ad. When the ad arrives, the listener reports the price and
 * extras, marks the load as succeeded, and attaches a media listener whose video completion
 * triggers the reward. Bid results then go back to the SDK as win or loss notifications, showAd()
 * displays the ad, and destroy() releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class AdType12Loader extends AbstractBiddingRewardVideo {

    /**
     * Stays null until release() reaches the SDK; every method that touches it checks for null
     * first, so calls made before a load do nothing.
     */
    private UnifiedInterstitialAD interstitialAd;

    public AdType12Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdListener3 adListener, AdContainer adContainer, String str) {
        super(context, adRequest, item, adListener, adContainer, str);
    }

    /**
     * Does nothing if no load has created the ad; there is no check here that the ad was actually
     * received.
     */
    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }

    }

    /**
     * Performs the load rather than freeing anything: it sets up the SDK listener, constructs the
     * ad and calls loadFullScreenAD().
     */
    @Override
    public void release() {
        Activity activity = getActivity();
        // Without an Activity the SDK ad cannot be built, so the load ends at once as failed with
        // code -1.
        if (activity == null) {
            String str = StringDecoder.decode("");
            LogUtil.info(this.logTag, str);
            // Set before onLoadError so that the load already counts as finished when the error is
            // reported.
            this.loadCompleted = true;
            this.onLoadError(-1, str);

            if (SdkFacade.isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.decode("") + getSourceName() + " " + str, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                LogUtil.info(null, StringDecoder.decode(""));
                // The price callback receives the SDK's eCPM and its eCPM level, read from the
                // same ad that has just been received.
                AdType12Loader.this.onPriceResult(AdType12Loader.getInterstitialAd(AdType12Loader.this).getECPM(), AdType12Loader.getInterstitialAd(AdType12Loader.this).getECPMLevel());
                AdType12Loader.this.applyExtras(AdType12Loader.getInterstitialAd(AdType12Loader.this).getExtraInfo());
                // Records success through the static helper, which sets loadSucceeded to true.
                AdType12Loader.setLoaded(AdType12Loader.this, true);

                if (AdType12Loader.getCallbackPort(AdType12Loader.this) != null) {
                    AdType12Loader.this.onLoaded();
                }
                // The media listener is attached only after the ad has been received, so video
                // events are observed only for ads that loaded.
                AdType12Loader.getInterstitialAd(AdType12Loader.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        LogUtil.info(null, StringDecoder.decode(""));
                        // Each null check and the call that follows it read the same adListener
                        // field through two different helpers; the reward fires only when the
                        // video plays to the end.
                        if (AdType12Loader.getCallbackRef(AdType12Loader.this) != null) {
                            AdType12Loader.getCallbackBridge(AdType12Loader.this).onAdRewarded();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // When the error is null, only the prefix is logged; otherwise the message
                        // and the code are appended.
                        LogUtil.info(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoInit() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtil.info(null, StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtil.info(null, StringDecoder.decode(""));
                    }
                });
            }

            /**
             * 广告暴露
             * */
            @Override
            public void onADExposure() {
                LogUtil.info(null, StringDecoder.decode(""));
                if (AdType12Loader.getCallbackCopy(AdType12Loader.this) != null) {
                    AdType12Loader.getCallbackCell(AdType12Loader.this).onAdExposed();
                }
            }

            /**
             * 广告被点击
             * */
            @Override
            public void onADClicked() {
                LogUtil.info(null, StringDecoder.decode(""));
                if (AdType12Loader.getCallbackSlot(AdType12Loader.this) != null) {
                    AdType12Loader.getCallbackLink(AdType12Loader.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                LogUtil.info(null, StringDecoder.decode(""));
            }

            @Override
            public void onADClosed() {
                LogUtil.info(null, StringDecoder.decode(""));
                // On close, the listener hears onAdCompleted first and then onAdClosed, in that
                // order.
                if (AdType12Loader.getCallbackHolder(AdType12Loader.this) != null) {
                    AdType12Loader.getCallbackValue(AdType12Loader.this).onAdCompleted();
                    AdType12Loader.getCallbackBox(AdType12Loader.this).onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed fill still reports a bid price, with an empty string, 0 and 3, before
                // the load is closed out.
                AdType12Loader.this.reportBidPrice("", 0, 3);
                LogUtil.info(null, StringDecoder.decode("") + adError.getErrorMsg());
                // Marks the load finished, then reports the failure as code -1 with a message
                // built from the SDK error code followed by its message.
                AdType12Loader.resetState(AdType12Loader.this);
                AdType12Loader.reportFailure(AdType12Loader.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
                LogUtil.info(null, StringDecoder.decode(""));
            }
        };
        Activity activity2 = getActivity();
        // With no requestId the three-argument constructor is used; otherwise the requestId is
        // passed as the fifth argument, with null as the fourth.
        if (TextUtils.isEmpty(this.requestId)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity2, getAdId(), interstitialADListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity2, getAdId(), interstitialADListener, null, this.requestId);
        }
        // The video options must be set before loadFullScreenAD() so that they apply to this
        // request.
        configureVideoOption();
        this.interstitialAd.loadFullScreenAD();
    }

    /**
     * Sets muted playback both for autoplay and for the detail page; it does nothing when no ad
     * exists yet.
     */
    private void configureVideoOption() {
        if (this.interstitialAd == null) {
            return;
        }

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .build();
        this.interstitialAd.setVideoOption(videoOption);
    }

    @Override
    public void onBidSuccess() {
        if (this.interstitialAd != null) {
            // Applies the muted options again, then sends myPrice to the SDK as the winning price.
            configureVideoOption();
            UnifiedInterstitialAD interstitialAd = this.interstitialAd;
            interstitialAd.sendWinNotification(this.myPrice);
        }
    }

    @Override
    public void onBidFailure(String str, int i) {
        UnifiedInterstitialAD interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            LogUtil.debug(this.logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            // Forwards the loss price i and the winner string str, with a fixed 1 as the middle
            // argument; it is skipped when no ad was ever created.
            interstitialAd.sendLossNotification(i, 1, str);
        }
    }

    /**
     * Always returns true, whatever the load state.
     */
    public boolean isAvailable4() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getJsonInfo();
    }

    /**
     * Builds the info object from whatever the ad field holds at the time, which may be null if no
     * load has run.
     */
    public JSONObject getJsonInfo() throws Throwable {
        return parseResponse(this.interstitialAd);
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs before the SDK ad is destroyed; the field keeps its
        // reference afterwards.
        super.destroy();
        UnifiedInterstitialAD interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Always reports ready, even before an ad has been received, so callers cannot use this to
     * tell a loaded ad from an unloaded one.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    // Accessors used by the anonymous listeners above.

    public static AdListener3 getCallbackTap(AdType12Loader adType12Loader) {
        // Like every getCallback helper below, this returns the same adListener field; the
        // anonymous listeners reach loader state only through these static helpers.
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackLink(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    /**
     * Sets loadCompleted to true, marking the load finished without touching loadSucceeded.
     */
    public static void resetState(AdType12Loader adType12Loader) {
        adType12Loader.loadCompleted = true;
    }

    public static AdListener3 getCallbackCell(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static UnifiedInterstitialAD getInterstitialAd(AdType12Loader adType12Loader) {
        return adType12Loader.interstitialAd;
    }

    public static AdListener3 getCallbackBridge(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static void reportFailure(AdType12Loader adType12Loader, String str) {
        adType12Loader.onLoadError(-1, str);
    }


    public static AdListener3 getCallbackBox(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }

    public static AdListener3 getCallbackCopy(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackValue(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackSlot(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackHolder(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackPort(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    public static AdListener3 getCallbackRef(AdType12Loader adType12Loader) {
        return adType12Loader.adListener;
    }


    /**
     * Returns the value it stores, so a call can set loadSucceeded and use the result in the same
     * expression.
     */
    public static boolean setLoaded(AdType12Loader adType12Loader, boolean z) {
        adType12Loader.loadSucceeded = z;
        return z;
    }
}
