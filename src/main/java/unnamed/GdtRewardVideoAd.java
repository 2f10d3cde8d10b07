/*
 * Wraps the SDK's UnifiedInterstitialAD full-screen ad as a bidding reward-video source. release()
 * starts the work: it builds the SDK ad against the current Activity, using requestId when one is
 * set, applies the sound options and starts an asynchronous full-screen load. The anonymous
 * listener then records the eCPM price and extras, sets loadSucceeded, and passes exposure, click,
 * reward, completion and close events on to the inherited adListener. showAd, destroy and the
 * win/loss notifications act on the SDK object only after release() has created it. The static
 * accessors let the nested listeners read the listener and the ad object and set the load flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class GdtRewardVideoAd extends AbstractBiddingRewardVideo {
    /**
     * Stays null until release() creates it. showAd, destroy and both bid notifications skip their
     * SDK call while it is null. The nested listeners read it through getInterstitialAd.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument unchanged to the base class. No SDK object is made here; that happens
     * in release().
     */
    public GdtRewardVideoAd(Context context, AdRequest adRequest,
                            PositionConfigBean.PositionConfigItem item,
                            AdListener3 listener, AdContainer container, String extra) {
        super(context, adRequest, item, listener, container, extra);
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void onBidSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        LiteAbstractAD liteAbstractAD = this.interstitialAd;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.myPrice);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onBidFailure(String adnId, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            LogUtil.debug(this.logTag, StringDecoder.decode("") + getAdRequest().getSdkName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + adnId + StringDecoder.decode("") + i);
            this.interstitialAd.sendLossNotification(i, 1, adnId);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always returns true, whatever the ad or load state.
     */
    public boolean isBiddingSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK ad is constructed with an Activity, so without one the load is failed on the
        // spot. loadCompleted is set to true before onLoadError(-1, message) is reported, which is
        // the same order onNoAD uses through resetState and notifyError.
        if (getActivity() == null) {
            String message = StringDecoder.decode("");
            LogUtil.info(this.logTag, message);
            loadCompleted = true;
            onLoadError(-1, message);
            // The toast appears only in debug mode and shows the source name in front of the same
            // message that was logged.
            if (SdkFacade.isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.decode("") + getSourceName() + " " + message, 0).show();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1728554215412L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        // These callbacks come from the SDK. They reach the outer instance through the static
        // accessors below and forward only some events to adListener.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                GdtRewardVideoAd gdtRewardVideoAd = GdtRewardVideoAd.this;
                // Runs in this order: the price is recorded from the loaded ad's eCPM and eCPM
                // level, its extra info is applied, and loadSucceeded is set to true. Only after
                // that can onLoaded be called.
                gdtRewardVideoAd.onPriceResult(getInterstitialAd(gdtRewardVideoAd).getECPM(), getInterstitialAd(GdtRewardVideoAd.this).getECPMLevel());
                GdtRewardVideoAd gdtRewardVideoAd2 = GdtRewardVideoAd.this;
                gdtRewardVideoAd2.applyExtras(getInterstitialAd(gdtRewardVideoAd2).getExtraInfo());
                GdtRewardVideoAd.setAdLoaded(GdtRewardVideoAd.this, true);
                // onLoaded is a method of this class, yet it runs only when adListener is
                // non-null. With no listener, the load still ends with loadSucceeded true and
                // nobody is told.
                if (GdtRewardVideoAd.getCallback8(GdtRewardVideoAd.this) != null) {
                    GdtRewardVideoAd.this.onLoaded();
                }
                // The media listener is attached here, once the ad has been received, and not when
                // release() creates the ad.
                getInterstitialAd(GdtRewardVideoAd.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode("") + videoDuration);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        if (GdtRewardVideoAd.getCallback(GdtRewardVideoAd.this) != null) {
                            GdtRewardVideoAd.getCallback9(GdtRewardVideoAd.this).onAdRewarded();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554215411L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                GdtRewardVideoAd.this.reportBidPrice("", 0, 3);
                LogUtil.info(null, StringDecoder.decode("") + adError.getErrorMsg());
                GdtRewardVideoAd.resetState(GdtRewardVideoAd.this);
                GdtRewardVideoAd.notifyError(GdtRewardVideoAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                if (GdtRewardVideoAd.getCallback2(GdtRewardVideoAd.this) != null) {
                    GdtRewardVideoAd.getCallback6(GdtRewardVideoAd.this).onAdExposed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                if (GdtRewardVideoAd.getCallback4(GdtRewardVideoAd.this) != null) {
                    GdtRewardVideoAd.getCallback10(GdtRewardVideoAd.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215412L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                if (GdtRewardVideoAd.getCallback3(GdtRewardVideoAd.this) != null) {
                    GdtRewardVideoAd.getCallback5(GdtRewardVideoAd.this).onAdCompleted();
                    GdtRewardVideoAd.getCallback7(GdtRewardVideoAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215412L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215412L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215412L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554215411L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "", and in either case the three-argument
        // constructor is used. Otherwise null goes in as the fourth argument and requestId as the
        // fifth.
        if (TextUtils.isEmpty(this.requestId)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, getAdId(), adListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, getAdId(), adListener, null, this.requestId);
        }
        // Must run after the SDK object exists and before loadFullScreenAD, because
        // applyVideoOption does nothing while interstitialAd is null.
        applyVideoOption();
        // Returns before the ad arrives. The result comes later through onADReceive or onNoAD on
        // adListener.
        this.interstitialAd.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the current interstitialAd to the inherited parseResponse, even when it is still
     * null.
     */
    public JSONObject getAdInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject buildAdInfo = parseResponse(this.interstitialAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
        return buildAdInfo;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject adInfoJson = getAdInfoJson();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return adInfoJson;
    }

    /**
     * getCallback and getCallback2 through getCallback11 all return the same adListener field. The
     * numbers do not pick different listeners, so a null check through one accessor holds for a
     * call through another.
     */
    public static AdListener3 getCallback(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Writes loadSucceeded and hands back the value written. onADReceive is its only caller here
     * and always passes true.
     */
    public static boolean setAdLoaded(GdtRewardVideoAd gdtRewardVideoAd, boolean loaded) {
        long currentTimeMillis = System.currentTimeMillis();
        gdtRewardVideoAd.loadSucceeded = loaded;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return loaded;
    }

    public static AdListener3 getCallback2(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback3(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback4(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * The error code passed on is always -1. The SDK's own error code reaches onLoadError only
     * inside the message text, as in "code" + separator + "msg" built by onNoAD.
     */
    public static void notifyError(GdtRewardVideoAd gdtRewardVideoAd, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        gdtRewardVideoAd.onLoadError(-1, message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Whatever its name suggests, this only sets loadCompleted to true. It clears no other state.
     */
    public static void resetState(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        gdtRewardVideoAd.loadCompleted = true;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCallback5(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback6(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback7(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns null before release() has created the ad. onADReceive calls it only after the SDK
     * has delivered an ad, so the object exists by then.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = gdtRewardVideoAd.interstitialAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return unifiedInterstitialAD;
    }

    public static AdListener3 getCallback8(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback9(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback10(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCallback11(GdtRewardVideoAd gdtRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 listener = gdtRewardVideoAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215414L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Builds one VideoOption from soundMode and uses it for both autoplay and the detail page.
     * With soundMode 1, both muted flags are true; with 2, both are false and sound plays; with 0,
     * setVideoOption is never called.
     */
    private void applyVideoOption() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            int i = this.soundMode;
            // 0 leaves the SDK defaults; 1 mutes, any other value plays with sound
            if (i != 0) {
                VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(i == 1).setDetailPageMuted(this.soundMode == 1).build();
                this.interstitialAd.setVideoOption(videoOption);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215412L) {
            System.out.println(elapsed + "");
        }
    }
}
