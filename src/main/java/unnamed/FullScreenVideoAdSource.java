/*
 * Wraps the Baidu mobads FullScreenVideoAd as a bidding ad source. loadAd builds the SDK object
 * with an anonymous listener, sets its request parameters and app sid, and starts the load. The
 * listener forwards show, click, skip, close and completion events to the shared adListener when
 * that listener is not null. A load failure or a video download failure reports the error through
 * onLoadError and then calls loadNext. Success is signalled only after the video download, with
 * the ECPM level set as the bid price before onLoaded. showAd and getAdObject use the field that
 * loadAd assigns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class FullScreenVideoAdSource extends BiddingAdLoader {
    /**
     * Null until loadAd runs, and replaced by a new SDK object on each later loadAd call. showAd
     * dereferences it, so calling showAd first would throw a NullPointerException.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener3, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adListener3, adContainer, str);
    }

    @Override
    public boolean isBidding() {
        // Adds no behaviour: the bidding decision comes entirely from the inherited
        // implementation.
        return super.isBidding();
    }

    @Override
    public void loadAd() {
        // The listener reaches this instance's logTag, adListener and inherited methods only
        // through the static helpers below. The final false is passed through to the SDK
        // constructor unchanged.
        this.fullScreenVideoAd = new FullScreenVideoAd(this.context, this.getAdId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdClick() {
                LogUtil.info(FullScreenVideoAdSource.getAdClickTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                // getClickListener and getClickCallback both read the same adListener field, so
                // the null check protects the call on the next line.
                if (FullScreenVideoAdSource.getClickListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.getClickCallback(FullScreenVideoAdSource.this).onAdClicked();
                }
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdClose(float f) {
                LogUtil.info(FullScreenVideoAdSource.getCloseTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                if (FullScreenVideoAdSource.getCloseListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.getCloseCallback(FullScreenVideoAdSource.this).onAdClosed();
                }
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdFailed(String str) {
                LogUtil.error(FullScreenVideoAdSource.getFailTag(FullScreenVideoAdSource.this), StringDecoder.decode("") + str);
                // The error is reported before loadNext, so the failure is recorded for this
                // source before the next attempt starts.
                FullScreenVideoAdSource.handleLoadError2(FullScreenVideoAdSource.this, str);
                FullScreenVideoAdSource.reloadAd(FullScreenVideoAdSource.this);
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdLoaded() {
                // Only logs. Callers are not told the ad is ready here; that waits for
                // onVideoDownloadSuccess.
                LogUtil.info(FullScreenVideoAdSource.getLoadedTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdShow() {
                LogUtil.info(FullScreenVideoAdSource.getAdShowTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                if (FullScreenVideoAdSource.getShowListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.getShowCallback(FullScreenVideoAdSource.this).onAdExposed();
                }
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onAdSkip(float f) {
                LogUtil.info(FullScreenVideoAdSource.getSkipTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                if (FullScreenVideoAdSource.getSkipListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.getSkipCallback(FullScreenVideoAdSource.this).onSkippedVideo();
                }
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onVideoDownloadFailed() {
                LogUtil.error(FullScreenVideoAdSource.getDownloadFailTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                // A download failure has no SDK message, so a fixed decoded message is reported
                // instead. As in onAdFailed, loadNext follows the error report.
                FullScreenVideoAdSource.handleLoadError(FullScreenVideoAdSource.this, StringDecoder.decode(""));
                FullScreenVideoAdSource.refreshAd(FullScreenVideoAdSource.this);
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void onVideoDownloadSuccess() {
                LogUtil.info(FullScreenVideoAdSource.getDownloadTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                // Only in the loaded state is the SDK's ECPM level parsed by parsePrice and stored
                // as the bid price. This happens before onLoaded, so anything reacting to the load
                // already sees the price.
                if (FullScreenVideoAdSource.this.isLoadedState()) {
                    FullScreenVideoAdSource.applyEcpm(FullScreenVideoAdSource.this, FullScreenVideoAdSource.this.parsePrice(FullScreenVideoAdSource.getVideoAd(FullScreenVideoAdSource.this).getECPMLevel()));
                }
                // onLoaded is skipped when no listener is set, even if a price was stored just
                // above.
                if (FullScreenVideoAdSource.getLoadListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.this.onLoaded();
                }
            }

            @Override // com.baidu.mobads.sdk.api.FullScreenVideoAd.FullScreenVideoAdListener
            public void playCompletion() {
                LogUtil.info(FullScreenVideoAdSource.getCompletionTag(FullScreenVideoAdSource.this), StringDecoder.decode(""));
                if (FullScreenVideoAdSource.getCompletionListener(FullScreenVideoAdSource.this) != null) {
                    FullScreenVideoAdSource.getCompletionCallback(FullScreenVideoAdSource.this).onAdCompleted();
                }
            }
        }, false);
        // Request parameters come from the inherited builder, and the app sid comes from the
        // global SdkFacade config. Both are set before load(), and results come back only through
        // the listener above.
        this.fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        this.fullScreenVideoAd.setAppSid(SdkFacade.getConfig().getAppSid());
        this.fullScreenVideoAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this source as the full-screen video type for code that branches on AdSourceType.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is ignored; the SDK object shows the ad itself.
        this.fullScreenVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return this.fullScreenVideoAd;
    }

    // Reaches the SDK's inner ad object through two nested private fields
    @Override
    public Object createAdObject() throws Throwable {
        // Nothing here catches a failed field lookup, so any reflection error goes to the caller,
        // which the throws clause allows.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(this.fullScreenVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    /**
     * Same as reloadAd: both just start the next load through the inherited loadNext.
     */
    public static void refreshAd(FullScreenVideoAdSource fullScreenVideoAdSource) {
        fullScreenVideoAdSource.loadNext();
    }

    /**
     * Lets the anonymous listener read the current SDK object to get its ECPM level.
     */
    public static FullScreenVideoAd getVideoAd(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.fullScreenVideoAd;
    }

    /**
     * Every tag getter in this class returns the same logTag, so all callbacks log under one tag.
     */
    public static String getDownloadTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static String getAdClickTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    /**
     * Every listener and callback getter here returns the same adListener field; none adds a null
     * check of its own.
     */
    public static AdListener3 getSkipListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    /**
     * Same as handleLoadError2: both forward the message to the inherited onLoadError.
     */
    public static void handleLoadError(FullScreenVideoAdSource fullScreenVideoAdSource, String str) {
        fullScreenVideoAdSource.onLoadError(str);
    }

    public static AdListener3 getShowListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static AdListener3 getCloseListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static String getSkipTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static AdListener3 getLoadListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static String getLoadedTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static String getAdShowTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static String getCompletionTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static AdListener3 getClickListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    /**
     * The parsed ECPM value is stored unchanged through the inherited setBidPrice.
     */
    public static void applyEcpm(FullScreenVideoAdSource fullScreenVideoAdSource, Double d) {
        fullScreenVideoAdSource.setBidPrice(d);
    }

    public static AdListener3 getCompletionCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static String getDownloadFailTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static void handleLoadError2(FullScreenVideoAdSource fullScreenVideoAdSource, String str) {
        fullScreenVideoAdSource.onLoadError(str);
    }

    public static AdListener3 getCompletionListener(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static AdListener3 getClickCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    /**
     * Returns adListener like the other callback getters.
     */
    public static AdListener3 getLoadedCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static String getCloseTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }

    public static void reloadAd(FullScreenVideoAdSource fullScreenVideoAdSource) {
        fullScreenVideoAdSource.loadNext();
    }

    public static AdListener3 getCloseCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static AdListener3 getSkipCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static AdListener3 getShowCallback(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.adListener;
    }

    public static String getFailTag(FullScreenVideoAdSource fullScreenVideoAdSource) {
        return fullScreenVideoAdSource.logTag;
    }
}
