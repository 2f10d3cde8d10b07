/*
 * Loads and shows a Baidu express interstitial ad as one source within the bidding loader
 * hierarchy it extends. loadAd builds the SDK ad object and attaches a listener that turns SDK
 * callbacks into this loader's own state changes (bid price, onLoaded, onLoadError, notifyError)
 * and into calls on the shared AdListener3. It then sets the request parameters and starts the
 * request. showAd is meant to follow a successful load and shows the ad only when the SDK reports
 * it ready. The static helpers at the end let the anonymous listener read or write inherited
 * fields (logTag, adListener, loadCompleted) and the ad field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaseAdLoader extends BiddingAdLoader {

    /**
     * Null until loadAd runs, and replaced by a new SDK object on every loadAd call; showAd,
     * getAdObject and createAdObject all read whichever instance was created last.
     */
    private com.baidu.mobads.sdk.api.ExpressInterstitialAd interstitialAd;

    /**
     * Passes every argument to the superclass unchanged and sets no state of its own, so
     * interstitialAd stays null until loadAd is called.
     */
    public BaseAdLoader(Context context, AdRequest request,
                        PositionConfigBean.PositionConfigItem positionConfig,
                        AdListener3 listener, AdContainer container, String adPlaceId) {
        super(context, request, positionConfig, listener, container, adPlaceId);
    }

    @Override
    public boolean isBidding() {
        long start = System.currentTimeMillis();
        boolean enabled = super.isBidding();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // The context comes from the inherited field and the placement id from getAdId(), so both
        // must be valid before loadAd is called.
        interstitialAd = new com.baidu.mobads.sdk.api.ExpressInterstitialAd(context, getAdId());
        // The app sid is read from the global SdkFacade config and must be set before load() is
        // issued further down.
        interstitialAd.setAppSid(SdkFacade.getConfig().getAppSid());
        // The listener is attached before load() so that every callback raised by this request
        // reaches it; each callback refers back to this loader through BaseAdLoader.this.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                // Logs under the loader's logTag, then forwards the click to adListener. The null
                // check and the call read the same adListener field through two helpers, so no
                // listener means the click is only logged.
                LogUtil.info(getClickTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                if (getClickListenerForCheck(BaseAdLoader.this) != null) {
                    getClickListener(BaseAdLoader.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                // The bid price is set only when the loader is already in its loaded state: the
                // ECPM level string reported by the SDK is converted by parsePrice and stored
                // through reportEcpm, which boxes it to Double and calls setBidPrice.
                if (BaseAdLoader.this.isLoadedState()) {
                    double price = BaseAdLoader.this.parsePrice(getAd(BaseAdLoader.this).getECPMLevel());
                    BaseAdLoader.reportEcpm(BaseAdLoader.this, price);
                }
                // Independently of the price branch, onLoaded is called only when adListener is
                // non-null, so without a listener the loader never reports itself loaded from this
                // callback.
                if (BaseAdLoader.getVideoSuccessListener(BaseAdLoader.this) != null) {
                    LogUtil.info(getVideoSuccessTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                    // Readiness is signalled from the video-download callback rather than from
                    // onADLoaded, which only logs.
                    BaseAdLoader.this.onLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLoaded() {
                long start = System.currentTimeMillis();
                // Only logs the SDK load event; the loader's loaded state is driven by
                // onVideoDownloadSuccess instead.
                LogUtil.info(getLoadedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                long start = System.currentTimeMillis();
                LogUtil.info(getAdFailedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                // The error code and message go to onLoadError first, and only afterwards is
                // loadCompleted set to true; onNoAd follows the same two-step path.
                handleFailure(BaseAdLoader.this, errorCode, message);
                scheduleRetryAfterFailure(BaseAdLoader.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposed() {
                long start = System.currentTimeMillis();
                LogUtil.info(getExposedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                // The check reads adListener through getFailListener and the call reads it through
                // getExposedListener; both return the same field, so the exposure is forwarded
                // whenever a listener exists.
                if (getFailListener(BaseAdLoader.this) != null) {
                    getExposedListener(BaseAdLoader.this).onAdExposed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposureFailed() {
                long start = System.currentTimeMillis();
                // A failed exposure is reported with code -100, the same code showAd uses when the
                // ad is missing or not ready, so callers cannot tell the two cases apart by code.
                BaseAdLoader.this.notifyError(-100, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                // Only logs; a failed video download calls neither onLoadError nor notifyError, so
                // the loader's state is left as it was.
                LogUtil.info(getVideoDownloadFailedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                // Only logs that the landing page was closed; no listener is notified.
                LogUtil.info(getLpClosedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long start = System.currentTimeMillis();
                // Only logs the cache success; readiness is not signalled here.
                LogUtil.info(getCacheSuccessTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long start = System.currentTimeMillis();
                // Only logs the cache failure; the load is not marked as failed here.
                LogUtil.info(getCacheFailedTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long start = System.currentTimeMillis();
                LogUtil.info(getNoAdTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                // A no-fill result is handled exactly like onAdFailed: onLoadError with the SDK's
                // code and message, then loadCompleted set to true.
                handleNoAd(BaseAdLoader.this, errorCode, message);
                scheduleRetryAfterNoAd(BaseAdLoader.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose() {
                long start = System.currentTimeMillis();
                LogUtil.info(getCloseTrackId(BaseAdLoader.this), StringDecoder.decode(""));
                // Forwards the close to adListener when it is non-null; both helpers read the same
                // field.
                if (getCloseListenerForCheck(BaseAdLoader.this) != null) {
                    getCloseListener(BaseAdLoader.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212994L) {
                    System.out.println(elapsed + "");
                }
            }

        });
        // Parameters come from the inherited builder and are applied before load(), because the
        // request carries them.
        interstitialAd.setRequestParameters(buildRequestParameters().build());
        // Starts the request; success and failure are delivered later through the listener
        // callbacks above, not through a return value here.
        interstitialAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Always reports this loader as an INTERACTION source.
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Guards two cases: showAd called before loadAd, which leaves the field null, and an ad
        // that exists but is not yet ready. Both fall to notifyError with -100.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        // Returns the current SDK ad object, which is null before the first loadAd call.
        Object ad = interstitialAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    @Override
    public Object createAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        // Two reflective field reads walk from the SDK ad object to an inner object and from that
        // to a further object, which is returned. Any reflection failure, such as a missing field,
        // propagates to the caller through the declared Throwable.
        Object task = ReflectUtils.reflect(interstitialAd)
                .field(StringDecoder.decode("")).get();

        Object adResponse = ReflectUtils.reflect(task)
                .field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return adResponse;
    }

    /**
     * Exists so the anonymous listener can set the bid price; the double price from parsePrice is
     * boxed into this Double parameter.
     */
    public static void reportEcpm(BaseAdLoader instance, Double perc) {
        long start = System.currentTimeMillis();
        instance.setBidPrice(perc);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards the no-fill code and message to onLoadError unchanged; it does the same work as
     * handleFailure.
     */
    public static void handleNoAd(BaseAdLoader instance, int i, String s) {
        long start = System.currentTimeMillis();
        instance.onLoadError(i, s);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited logTag; every *TrackId helper here returns that same field, so all
     * callback logs share one tag.
     */
    public static String getNoAdTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the inherited adListener, the same field every listener getter in this class reads.
     */
    public static AdListener3 getClickListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the shared logTag used when logging clicks.
     */
    public static String getClickTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Gives the listener access to the private interstitialAd field so onVideoDownloadSuccess can
     * read the ECPM level.
     */
    public static com.baidu.mobads.sdk.api.ExpressInterstitialAd getAd(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        com.baidu.mobads.sdk.api.ExpressInterstitialAd ad = instance.interstitialAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns the shared logTag for cache-failure logging.
     */
    public static String getCacheFailedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the shared logTag for load-failure logging.
     */
    public static String getAdFailedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the shared logTag for landing-page-close logging.
     */
    public static String getLpClosedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the shared logTag for exposure logging.
     */
    public static String getExposedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the shared logTag for video-download-failure logging.
     */
    public static String getVideoDownloadFailedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the shared logTag for cache-success logging.
     */
    public static String getCacheSuccessTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns adListener; onVideoDownloadSuccess checks it for null before calling onLoaded.
     */
    public static AdListener3 getVideoSuccessListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the shared logTag for close logging.
     */
    public static String getCloseTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Only marks the load as finished by setting the inherited loadCompleted flag; nothing is
     * queued or re-requested here.
     */
    public static void scheduleRetryAfterNoAd(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        instance.loadCompleted = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the same adListener field as the other listener getters.
     */
    public static AdListener3 getLoadListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns adListener for the onAdExposed forward.
     */
    public static AdListener3 getExposedListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Forwards the SDK failure code and message to onLoadError unchanged.
     */
    public static void handleFailure(BaseAdLoader instance, int i, String s) {
        long start = System.currentTimeMillis();
        instance.onLoadError(i, s);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the shared logTag for video-download-success logging.
     */
    public static String getVideoSuccessTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212996L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns adListener, which onAdClose null-checks before forwarding.
     */
    public static AdListener3 getCloseListenerForCheck(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns adListener, which onADExposed uses as its null check.
     */
    public static AdListener3 getFailListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdClosed.
     */
    public static AdListener3 getCloseListener(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Sets loadCompleted to true after a load failure, exactly as scheduleRetryAfterNoAd does
     * after a no-fill.
     */
    public static void scheduleRetryAfterFailure(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        instance.loadCompleted = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener, which onAdClick null-checks before forwarding.
     */
    public static AdListener3 getClickListenerForCheck(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        AdListener3 result = instance.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the shared logTag for logging the SDK load event.
     */
    public static String getLoadedTrackId(BaseAdLoader instance) {
        long start = System.currentTimeMillis();
        String id = instance.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212995L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

}
