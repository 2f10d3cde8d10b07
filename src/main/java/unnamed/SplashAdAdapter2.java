/*
 * Loads, prices and shows a splash ad through the SDK's SplashAd, as a BiddingAdLoader subclass.
 * loadAd builds request parameters from the screen size in dp, creates the SplashAd with an
 * anonymous SplashInteractionListener, sets the app sid from SdkFacade's config and starts
 * loading. SDK callbacks reach the adapter's inherited logTag, adListener and loader methods
 * through static helpers that take the adapter as root. A successful cache sets the bid price and
 * then reports the load, and a failure reports the error and then moves on with loadNext. showAd,
 * getAdObject and createAdObject rely on loadAd having run first, since splashAd is only assigned
 * there.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度开屏广告.
 */
public class SplashAdAdapter2 extends BiddingAdLoader {

    /**
     * SDK ad object; null until loadAd assigns it. It is read by showAd, destroy, getAdObject,
     * createAdObject and, through getSplashAd, by the cache callback.
     */
    private SplashAd splashAd;

    /**
     * Hands every argument to BiddingAdLoader and sets no state of its own, so splashAd stays null
     * until loadAd runs.
     */
    public SplashAdAdapter2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem, AdListener3 listener,
                            AdContainer adContainer, String codeId) {
        super(context, adRequest, positionItem, listener, adContainer, codeId);
    }

    @Override
    public void loadAd() {
        // Worked example for the size below: screenWidthDp is in density-independent pixels, so a
        // 1080-pixel-wide screen at density 3.0 gives a width of 360.
        long start = System.currentTimeMillis();
        // Starts from the inherited buildRequestParameters builder, adds the screen's dp height
        // and width, and then adds three extras whose keys and values are decoded at runtime.
        RequestParameters.Builder builder = buildRequestParameters()
            .setHeight(context.getResources().getConfiguration().screenHeightDp)
            .setWidth(context.getResources().getConfiguration().screenWidthDp)
            .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        RequestParameters requestParameters = builder.build();
        // The ad is bound to the application context rather than to the context passed in, and it
        // gets a listener that routes each SDK event to the adapter.
        splashAd = new SplashAd(context.getApplicationContext(), getAdId(), requestParameters, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // Load success is reported here rather than in onADLoaded, which does no work beyond
            // timing. When isLoadedState() holds, the SDK's ECPM level is parsed and stored as the
            // bid price before listeners hear onAdLoaded, so the price is already set when they
            // are told.
            @Override
            public void onAdCacheSuccess() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getCacheTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                if (isLoadedState()) {
                    // parsePrice returns a double, which is boxed to Double when it is passed to
                    // reportEcpm.
                    double price = parsePrice(getSplashAd(SplashAdAdapter2.this).getECPMLevel());
                    reportEcpm(SplashAdAdapter2.this, price);
                }
                // getLoadListener and getLoadCallback both read the same adListener field, so the
                // null check guards the object that is then called.
                if (getLoadListener(SplashAdAdapter2.this) != null) {
                    getLoadCallback(SplashAdAdapter2.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // Logs the click, then forwards it as onAdClicked when a listener is set.
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getClickTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                if (getClickListener(SplashAdAdapter2.this) != null) {
                    getClickCallback(SplashAdAdapter2.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // SDK dismissal reaches the listener as onAdClosed, after the dismissal is logged.
            @Override
            public void onAdDismissed() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getDismissTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                if (getCloseListener(SplashAdAdapter2.this) != null) {
                    getCloseCallback(SplashAdAdapter2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. Exposure reaches the listener from onAdPresent instead.
            @Override
            public void onAdExposed() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getExposeTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // The SDK's reason is appended to a decoded log prefix. The order is fixed:
            // onLoadError records the reason first, and only then does loadNext run.
            @Override
            public void onAdFailed(String reason) {
                long start = System.currentTimeMillis();
                LogUtil.error(getFailTag(SplashAdAdapter2.this), StringDecoder.decode("") + reason);
                reportFailure(SplashAdAdapter2.this, reason);
                callLoadFailed(SplashAdAdapter2.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // Presentation of the ad is reported to the listener as onAdExposed.
            @Override
            public void onAdPresent() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getPresentTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                if (getPresentListener(SplashAdAdapter2.this) != null) {
                    getPresentCallback(SplashAdAdapter2.this).onAdExposed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // A skip is forwarded to the listener as onSkippedVideo.
            @Override
            public void onAdSkip() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getSkipTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                if (getSkipListener(SplashAdAdapter2.this) != null) {
                    getSkipCallback(SplashAdAdapter2.this).onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs that the landing page closed. No listener method is called.
            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                LogUtil.debug(getLpClosedTag(SplashAdAdapter2.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554212992L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // The app sid comes from SdkFacade's global config and is set after the ad is built and
        // before load() starts the request.
        splashAd.setAppSid(SdkFacade.getConfig().getAppSid());
        splashAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns SPLASH on every call. The timing lines around it do not affect the result.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return AdSourceType.SPLASH;
    }

    /**
     * Needs loadAd to have run, so that splashAd is set. With a missing container or container
     * view, it logs a decoded message, reports it through onShowError and returns without touching
     * the SDK ad.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (adContainer == null || adContainer.getContainer() == null) {
            String errorInfo = StringDecoder.decode("");
            LogUtil.error(logTag, errorInfo);
            onShowError(errorInfo);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554212993L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The SDK renders the splash into the container's view.
        splashAd.show(adContainer.getContainer());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs the loader's own teardown before releasing the SDK ad. The null check lets destroy run
     * even when loadAd never ran.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds no bidding logic of its own and returns whatever BiddingAdLoader decides.
     */
    @Override
    public boolean isBidding() {
        long start = System.currentTimeMillis();
        boolean bool = super.isBidding();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return bool;
    }

    /**
     * Returns the SDK's SplashAd itself, which is null before loadAd.
     */
    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return splashAd;
    }

    /**
     * Reaches an internal object by reflection in two steps: it reads a field of splashAd, then a
     * field of that value, with both field names decoded at runtime. Any reflection failure
     * propagates to the caller, which the throws Throwable clause allows.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        Object nativeAd = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return nativeAd;
    }

    /**
     * The eight static tag helpers (click, fail, skip, expose, cache, dismiss, present,
     * landing-page-closed) each return root.logTag unchanged. They differ only in the callback
     * that uses them.
     */
    public static String getClickTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getFailTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getSkipTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getExposeTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Lets onAdCacheSuccess read the adapter's splashAd so that it can query the ECPM level from
     * the SDK object.
     */
    public static SplashAd getSplashAd(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        SplashAd splashAd = root.splashAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return splashAd;
    }

    public static String getCacheTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getDismissTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getPresentTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getLpClosedTag(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        String str = root.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * The ten static listener helpers in this class each return root.adListener unchanged. A
     * callback pairs two of them, one for the null check and one for the call, and both see the
     * same field.
     */
    public static AdListener3 getClickListener(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getLoadCallback(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getSkipListener(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212994L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getSkipCallback(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212994L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Passes the SDK's failure reason to the inherited onLoadError. onAdFailed calls this before
     * callLoadFailed.
     */
    public static void reportFailure(SplashAdAdapter2 root, String errorInfo) {
        long start = System.currentTimeMillis();
        root.onLoadError(errorInfo);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getLoadListener(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Stores the parsed ECPM through the inherited setBidPrice. It is called only when
     * isLoadedState() is true.
     */
    public static void reportEcpm(SplashAdAdapter2 root, Double price) {
        long start = System.currentTimeMillis();
        root.setBidPrice(price);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getClickCallback(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Despite its name, it only runs root.loadNext(). onAdFailed calls it after the failure has
     * been reported.
     */
    public static void callLoadFailed(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        root.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCloseCallback(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getPresentListener(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getPresentCallback(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getCloseListener(SplashAdAdapter2 root) {
        long start = System.currentTimeMillis();
        AdListener3 listener = root.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554212993L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }
}
