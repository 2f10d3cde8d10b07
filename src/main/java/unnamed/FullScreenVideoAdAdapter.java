/*
 * Adapts the TT ad SDK's full-screen video ad to the CsjAdSource contract. release() sends a load
 * request for the slot from buildAdSlot(), and the SDK answers through an anonymous load listener.
 * On failure the source calls loadNext() and then reports the code and message. On success it
 * stores the ad, saves its media extras, attaches a download listener and builds an interaction
 * listener that forwards show, click, skip, completion and close events to adListener. showAd()
 * reuses the stored ad and listener, so a successful load must come before it, and destroy() drops
 * the ad so later shows do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdAdapter extends CsjAdSource {

    /**
     * Set by the load callback and cleared by destroy(); showAd() and buildJson() read it, and
     * while it is null showAd() does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load; showAd() attaches it to the ad again before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adCallback, AdContainer extraCallback, String adTag) {
        super(context, adRequest, positionConfigItem, adCallback, extraCallback, adTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public String getBiddingToken() {
        // Builds the same slot as the load request and asks the SDK manager for a bidding token;
        // the true and 8 arguments go to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 8);
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void release() {
        // Despite its name, this method starts a load: it creates the native loader and requests a
        // full-screen video for buildAdSlot(), and every result arrives asynchronously through the
        // listener below.
        this.createAdNative2().loadFullScreenVideoAd(this.buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the log tag, the listener's own toString(), the position id, the ad id,
                // then the SDK code and message; the unqualified toString() here resolves to the
                // anonymous listener, not the adapter.
                LogUtil.error(getLogTag(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode("") + getCloseTag(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getErrorTag(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // loadNext() runs before onLoadError(), so the parent moves to the next source
                // first and then receives one string made of the code followed by the message.
                FullScreenVideoAdAdapter.reloadAd(FullScreenVideoAdAdapter.this);
                FullScreenVideoAdAdapter.reportError(FullScreenVideoAdAdapter.this, code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fvPlay) {
                LogUtil.info(getAdLoadTag(FullScreenVideoAdAdapter.this),
                        toString() + StringDecoder.decode("") + getAdVideoTag(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getVideoTag(FullScreenVideoAdAdapter.this));
                // The ad must be stored first, because the next two lines and the later listener
                // attachment read it back through getVideoAd().
                setVideoAd(FullScreenVideoAdAdapter.this, fvPlay);
                // The media extras are saved before any callback below can fire.
                saveBidExtras(getVideoAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                getVideoAd(FullScreenVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
                // Built per load and kept in the field so that showAd() can attach the same
                // listener again.
                setInteractionListener(FullScreenVideoAdAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtil.info(getCloseTagAlt(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        // The null check and both calls read the same adListener field, so
                        // onAdCompleted and then onAdClosed are sent together or not at all.
                        if (getAdCallback(FullScreenVideoAdAdapter.this) != null) {
                            getCloseCallback(FullScreenVideoAdAdapter.this).onAdCompleted();
                            getCloseListener(FullScreenVideoAdAdapter.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.info(getLoadTag(FullScreenVideoAdAdapter.this), StringDecoder.decode("") + getAdShowTag(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getShowTag(FullScreenVideoAdAdapter.this));
                        if (getShowCallback(FullScreenVideoAdAdapter.this) != null) {
                            getShowListener(FullScreenVideoAdAdapter.this).onAdExposed();
                        }
                        // Exposure is tracked even when no listener is set; the id comes from
                        // adContainer, and an empty string is sent when the container is null.
                        AdTracker.getInstance(getApplication(FullScreenVideoAdAdapter.this))
                                .trackExposure(getExtraCallback(FullScreenVideoAdAdapter.this) != null ? getSkipCallback(FullScreenVideoAdAdapter.this).getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.info(getClickTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        // The check and the call both read adListener, so a click is dropped when
                        // no listener is set.
                        if (getClickCallback(FullScreenVideoAdAdapter.this) != null) {
                            getClickListener(FullScreenVideoAdAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.info(getSkipTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        // Same guard as the other events: skip is forwarded only when adListener
                        // is non-null.
                        if (getCompleteListener(FullScreenVideoAdAdapter.this) != null) {
                            getSkipListener(FullScreenVideoAdAdapter.this).onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.info(getAdCloseTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getCompleteCallback(FullScreenVideoAdAdapter.this) != null) {
                            // Video completion is forwarded as onAdRewarded, and the completion
                            // tracking below runs whether or not a listener is set.
                            getClickCallbackAlt(FullScreenVideoAdAdapter.this).onAdRewarded();
                        }
                        AdTracker.getInstance(getCompleteTag(FullScreenVideoAdAdapter.this)).trackComplete();
                    }
                });
                // Attached only after the field is set, so the ad and the field hold the same
                // listener object.
                getVideoAd(FullScreenVideoAdAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter.this));
                // onAdLoaded is sent last, after the ad, extras and listeners are in place, so a
                // caller may call showAd() at once.
                if (getLoadedCallback(FullScreenVideoAdAdapter.this) != null) {
                    getLoadCallback(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The cache-ready signal is only logged; the ad was already stored and reported
                // loaded in onFullScreenVideoAdLoad.
                LogUtil.info(getCachedTag(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fvCache) {
                //无需实现该方法
            }
        });
    }

    /**
     * 加载失败时通知父类
     */
    public static void reloadAd(FullScreenVideoAdAdapter volatileCsjAdSource) {
        // Called from the load error callback before reportError, so the next source is started
        // before the error is recorded.
        volatileCsjAdSource.loadNext();
    }

    /**
     * 处理错误信息
     */
    public static void reportError(FullScreenVideoAdAdapter volatileCsjAdSource, String errorMsg) {
        // Receives the SDK code and message joined into one string.
        volatileCsjAdSource.onLoadError(errorMsg);
    }


    @Override
    public void showAd(Activity activity) {
        // With no loaded ad or a null activity the call returns silently and nothing reaches the
        // listener.
        if (fullScreenVideoAd != null && activity != null) {
            // A fresh download listener is made for each show, while the interaction listener is
            // the one built at load time.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and passes null as the third argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the ad reference is dropped so a later showAd() does
        // nothing; the interaction listener field is left set.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    public JSONObject buildJson() throws Throwable {
        // Passes the stored ad, which is null before a load or after destroy(), to parseResponse
        // to build the JSON.
        return parseResponse(fullScreenVideoAd);
    }

    @Override
    public Object createAdObject() throws Throwable {
        // The ad object handed out by this source is that JSON.
        return buildJson();
    }

    /**
     * These static accessors let the nested listeners read adapter fields; every AdListener3
     * accessor here returns the same adListener field, so their different names do not mean
     * different listeners.
     */
    public static AdListener3 getAdCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getCloseCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getCloseListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static Application getApplication(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Casts the application context; the cast throws ClassCastException if that context is not
        // an Application.
        return (Application) fullScreenVideoAdAdapter.context.getApplicationContext();
    }

    public static AdListener3 getShowCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdContainer getExtraCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // getExtraCallback and getSkipCallback both return adContainer.
        return fullScreenVideoAdAdapter.adContainer;
    }

    public static AdListener3 getShowListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getClickCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getClickListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getCompleteListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getSkipListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getCompleteCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdContainer getSkipCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adContainer;
    }

    public static AdListener3 getClickCallbackAlt(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static TTFullScreenVideoAd getVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Read by the load callback after setVideoAd has stored the ad.
        return fullScreenVideoAdAdapter.fullScreenVideoAd;
    }

    public static AdListener3 getLoadCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static AdListener3 getLoadedCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.adListener;
    }

    public static TTFullScreenVideoAd setVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd fvPlay) {
        // Assigns the new ad and returns it; the load callback uses it to store the ad it
        // receives.
        return fullScreenVideoAdAdapter.fullScreenVideoAd = fvPlay;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.interactionListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        // Stores the listener built in the load callback and returns it.
        return fullScreenVideoAdAdapter.interactionListener = listener;
    }

    public static String getCloseTagAlt(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // The String accessors return one of three values: logTag, positionId or getAdId(); the
        // tag names do not map to distinct values.
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getLoadTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getAdShowTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Returns the position id, which the show log prints between the log tag and the ad id.
        return fullScreenVideoAdAdapter.positionId;
    }

    public static String getShowTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.getAdId();
    }

    public static String getClickTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getSkipTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static Application getCompleteTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Despite the tag name, this returns the Application, which serves as the tracker context
        // for completion.
        return (Application) fullScreenVideoAdAdapter.context.getApplicationContext();
    }

    public static String getAdCloseTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getCachedTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getLogTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getCloseTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Returns the position id; the load-error log prints it before the ad id.
        return fullScreenVideoAdAdapter.positionId;
    }

    public static String getAdLoadTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.logTag;
    }

    public static String getAdVideoTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.positionId;
    }

    public static String getVideoTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        return fullScreenVideoAdAdapter.getAdId();
    }

    public static String getErrorTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        // Returns the ad id, which the load-error log prints before the SDK code and message.
        return fullScreenVideoAdAdapter.getAdId();
    }
}
