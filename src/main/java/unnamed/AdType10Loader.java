/*
 * Loads a bidding banner ad through the SDK's UnifiedBannerView and relays the banner's callbacks
 * to the shared AdListener3. release() needs an Activity: it builds the banner with an anonymous
 * SDK listener, sets auto-refresh from SdkFacade config and starts the load. The listener reports
 * price and load on the first receive only, exposure on the first exposure only, and failure at
 * most once. showAd later attaches the view to the container and ties destroy to its detachment.
 * Bid outcomes go back to the banner as win or loss notices, and static accessors let the listener
 * read and write instance state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Extends the rewarded-video bidding base but drives a banner; fields used here and not declared
 * here (context, adListener, adContainer, logTag, requestId, myPrice, loadCompleted) come from the
 * base class.
 */
public class AdType10Loader extends AbstractBiddingRewardVideo {

    /**
     * Counts onADReceive calls so that only the first one reports a price and signals a load;
     * incrementAndGet keeps the increment-and-test atomic if callbacks arrive on different
     * threads.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure calls so that the exposure is forwarded to the listener only once per
     * loader.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * 是否已加载失败
     */
    private boolean failed = false;
    /**
     * 横幅广告
     */
    private UnifiedBannerView bannerView;

    /**
     * Passes every argument, including positionId, straight to the base constructor; no banner
     * exists until release() runs.
     */
    public AdType10Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config, AdListener3 listener, AdContainer adContainer, String positionId) {
        super(context, adRequest, config, listener, adContainer, positionId);
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // The banner constructor takes an Activity, so without one the load ends here:
        // loadCompleted is set and onLoadError(-1, msg) is reported, and in debug mode a toast
        // also shows the source name and message.
        if (getActivity() == null) {
            final String msg = StringDecoder.decode("");
            LogUtil.info(logTag, msg);
            loadCompleted = true;
            onLoadError(-1, msg);
            if (SdkFacade.isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + getSourceName() + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long lastTime = System.currentTimeMillis() - startTime;
            if (lastTime > 1728554215405L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        // The listener is created before the banner because the banner constructor takes it; its
        // callbacks reach instance state through the static accessors declared further down.
        final UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                // incrementAndGet returns the new value, so the first exposure sees 1 and is
                // forwarded, while a second sees 2 and returns early.
                int count = getExposureCount(AdType10Loader.this).incrementAndGet();
                LogUtil.info(getLogTag(AdType10Loader.this), StringDecoder.decode("") + count);
                if (count > 1) {
                    long lastTime = System.currentTimeMillis() - startTime;
                    if (lastTime > 1728554215404L) {
                        System.out.println(lastTime + "");
                    }
                    return;
                }
                // getAdListener and getExposureListener both return adListener, so this null check
                // guards the very object that is then called.
                if (getAdListener(AdType10Loader.this) != null) {
                    getExposureListener(AdType10Loader.this).onAdExposed();
                }
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                // Logs the receive count together with the banner's eCPM and eCPM level.
                int count = getReceiveCount(AdType10Loader.this).incrementAndGet();
                LogUtil.info(getTagName(AdType10Loader.this), StringDecoder.decode("") + count + StringDecoder.decode("") + getBannerView(AdType10Loader.this).getECPM() + StringDecoder.decode("") + getBannerView(AdType10Loader.this).getECPMLevel());
                // Later receives, such as a count of 2 after a refresh, return here without
                // reporting the price or calling onLoaded again.
                if (count > 1) {
                    long lastTime = System.currentTimeMillis() - startTime;
                    if (lastTime > 1728554215404L) {
                        System.out.println(lastTime + "");
                    }
                    return;
                }
                // The price and level are recorded, and the banner's extra info applied, before
                // onLoaded runs, so both are already set when the load is signalled.
                onPriceResult(getBannerView(AdType10Loader.this).getECPM(), getBannerView(AdType10Loader.this).getECPMLevel());
                applyExtras(getBannerView(AdType10Loader.this).getExtraInfo());
                // getLoadListener returns adListener, so onLoaded is called only when a listener
                // is set.
                if (getLoadListener(AdType10Loader.this) != null) {
                    AdType10Loader.this.onLoaded();
                }
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getTagString(AdType10Loader.this), StringDecoder.decode("") + adError.getErrorCode());
                // The failed flag lets this block run at most once per loader even if onNoAD
                // repeats, because no shown code ever resets it to false.
                if (!isFailed(AdType10Loader.this)) {
                    // Reports a zero bid price with code 3, then marks loading complete and
                    // reports onLoadError(-1, ...) built from the SDK error code and message.
                    reportBidPrice("", 0, 3);
                    invokeClearBanner(AdType10Loader.this);
                    invokeShowError(AdType10Loader.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    setFailed(AdType10Loader.this, true);
                }
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getLogTagValue(AdType10Loader.this), StringDecoder.decode(""));
                // getClickListener and getCloseListener both return adListener, so the check
                // guards the same object that receives onAdClosed.
                if (getClickListener(AdType10Loader.this) != null) {
                    getCloseListener(AdType10Loader.this).onAdClosed();
                }
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getTagCopy(AdType10Loader.this), StringDecoder.decode(""));
                // getCloseCallback and getListener both return adListener, so the click is
                // forwarded only when a listener is set.
                if (getCloseCallback(AdType10Loader.this) != null) {
                    getListener(AdType10Loader.this).onAdClicked();
                }
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }

            // Leaving the application is not forwarded to the listener.
            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long lastTime = System.currentTimeMillis() - startTime;
                if (lastTime > 1728554215404L) {
                    System.out.println(lastTime + "");
                }
            }
        };
        final Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty; only a non-empty requestId selects
        // the five-argument constructor, which passes null plus that id.
        if (TextUtils.isEmpty(requestId)) {
            bannerView = new UnifiedBannerView(activity, getAdId(), listener);
        } else {
            bannerView = new UnifiedBannerView(activity, getAdId(), listener, null, requestId);
        }
        // The configured refresh interval is clamped to be non-negative, so -5 becomes 0 and 30
        // stays 30; with no config the refresh is set to 0.
        if (SdkFacade.getConfig() != null) {
            int refreshInterval = SdkFacade.getConfig().getRefreshInterval();
            LogUtil.info(logTag, StringDecoder.decode("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Results of this load arrive through the listener built above, not as a return value.
        bannerView.loadAD();
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports ready unconditionally, whatever the load state or the value of failed.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215404L) {
            System.out.println(lastTime + "");
        }
        return true;
    }

    @Override
    public void showAd(final Activity activity) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            AdContainer adContainer = this.adContainer;
            // Adds the banner only when the container and its view exist and the banner has no
            // parent yet, so repeated showAd calls do not add it twice (Android's addView throws
            // for a child that already has a parent).
            if (adContainer != null && adContainer.getContainer() != null && bannerView.getParent() == null) {
                adContainer.getContainer().addView(bannerView);
                // Passes destroy as the detach callback, linking the banner's cleanup to its
                // removal from the container.
                ViewUtils.observeDetach(adContainer.getContainer(), bannerView, this::destroy);
            }
        }
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base cleanup runs first, then the banner is destroyed; bannerView itself is left
        // non-null afterwards.
        super.destroy();
        LogUtil.info(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to getInfoJson and passes on any Throwable from the parse.
        JSONObject val = getInfoJson();
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    @Override
    public void onBidSuccess() {
        long startTime = System.currentTimeMillis();
        // The notice is skipped when release() never built a banner, for example when no Activity
        // was available.
        if (bannerView != null) {
            // 竞价胜利时向GDT上报竞胜
            bannerView.sendWinNotification(myPrice);
        }
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    @Override
    public void onBidFailure(String refuseCode, int errorCode) {
        long startTime = System.currentTimeMillis();
        // A loss is logged and sent only when a banner exists, passing the error code, a constant
        // 1 and the refuse code to the SDK.
        if (bannerView != null) {
            LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + refuseCode + StringDecoder.decode("") + errorCode);
            bannerView.sendLossNotification(errorCode, 1, refuseCode);
        }
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * The static accessors below give the anonymous listener access to instance state;
     * getListener, getAdListener, getCloseListener, getExposureListener, getLoadListener,
     * getClickListener, getLoadedListener and getCloseCallback all return adListener, and
     * getLogTag, getTagName, getTagString, getLogTagValue and getTagCopy all return logTag.
     */
    public static AtomicInteger getExposureCount(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AtomicInteger val = adType10Loader.exposureCount;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    /**
     * Always reports error code -1; the message carries the SDK's own code and text.
     */
    public static void invokeShowError(AdType10Loader adType10Loader, String str) {
        long startTime = System.currentTimeMillis();
        adType10Loader.onLoadError(-1, str);
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    public static AdListener3 getAdListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static String getLogTag(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        String val = adType10Loader.logTag;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static String getTagName(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        String val = adType10Loader.logTag;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getCloseListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static boolean isFailed(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        boolean val = adType10Loader.failed;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static String getTagString(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        String val = adType10Loader.logTag;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getExposureListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getLoadListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AtomicInteger getReceiveCount(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AtomicInteger val = adType10Loader.receiveCount;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static String getLogTagValue(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        String val = adType10Loader.logTag;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getClickListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    /**
     * Returns the current bannerView, which is null until release() has built it.
     */
    public static UnifiedBannerView getBannerView(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView val = adType10Loader.bannerView;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static String getTagCopy(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        String val = adType10Loader.logTag;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    public static AdListener3 getLoadedListener(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    /**
     * Only sets loadCompleted to true; the banner view itself is left untouched.
     */
    public static void invokeClearBanner(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        adType10Loader.loadCompleted = true;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setFailed(AdType10Loader adType10Loader, boolean z) {
        long startTime = System.currentTimeMillis();
        adType10Loader.failed = z;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return z;
    }

    public static AdListener3 getCloseCallback(AdType10Loader adType10Loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 val = adType10Loader.adListener;
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }

    /**
     * Hands the current bannerView to parseResponse; when release() has not built a banner, that
     * argument is null.
     */
    public JSONObject getInfoJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject val = parseResponse(bannerView);
        long lastTime = System.currentTimeMillis() - startTime;
        if (lastTime > 1728554215405L) {
            System.out.println(lastTime + "");
        }
        return val;
    }
}
