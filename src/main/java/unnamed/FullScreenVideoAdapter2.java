/*
 * Loads one full-screen video ad through the ad SDK, keeps it on the adapter and plays it in an
 * Activity, passing SDK events on to the AdListener3 and to AdTracker. release() builds an AdSlot
 * and asks the SDK for an ad. On success, the callback stores the ad in fullScreenVideoAd, saves
 * its bid extras, and attaches a download listener and an interaction listener, which it also
 * keeps in interactionListener. Only then does it call onAdLoaded. showAd reads both fields, so it
 * only plays something after a successful load. The many static accessors let the anonymous SDK
 * listeners read and write the adapter's fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * This class extends CsjAdSource and adds support for full-screen video ads.
 * The primary focus is on loading and displaying ads, while managing interactions with users.
 *
 * Important methods:
 * - `release()`: Loads the video ad using the CSJ SDK.
 * - `showAd()`: Displays the full-screen video ad.
 * - `toJsonObject()`: Converts the loaded ad into a JSONObject.
 */
public class FullScreenVideoAdapter2 extends CsjAdSource {

    /**
     * Null until the load-success callback stores the SDK's ad here through setFullScreenVideoAd.
     * showAd and toJsonObject both read it, and a later successful load replaces it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built inside the load-success callback and attached to the ad there. showAd attaches it
     * again before playing, so the same event forwarding applies at show time.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter2(Context appContext, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener3, AdContainer adContainer, String adUnitName) {
        super(appContext, adRequest, positionConfigItem, adListener3, adContainer, adUnitName);
    }

    // Static accessors used by the anonymous SDK listeners below.

    public static void runTimed(FullScreenVideoAdapter2 adapter) {
        // Called from the load error callback before notifyLoadError, so loadNext runs before the
        // error message is passed to onLoadError.
        adapter.loadNext();
    }

    /**
     * Many accessors below return the same adListener field under different names. The listeners
     * mix them: for example, onAdShow null-checks getAdShowCallback but then calls getAdCallbackC,
     * and both give the same object. The null check therefore still covers the call.
     */
    public static AdListener3 getAdCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    /**
     * getSkipCallback and getSkipListener both return adContainer. onAdShow uses them to pick the
     * id passed to the exposure tracker.
     */
    public static AdContainer getSkipCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    public static Application getApplication(FullScreenVideoAdapter2 adapter) {
        // The cast requires the application context to be an Application, because
        // AdTracker.getInstance is given this value.
        return (Application) adapter.context.getApplicationContext();
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        // Returns the listener it stored, so the load callback can build, store and use it in one
        // expression.
        adapter.interactionListener = listener;
        return listener;
    }

    public static String getLogTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdListener3 getPrimaryCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getCodeId(FullScreenVideoAdapter2 adapter) {
        return adapter.getAdId();
    }

    public static String getCloseTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdListener3 getCompleteCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdListener3 getCloseCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getErrorLogTag(FullScreenVideoAdapter2 adapter) {
        // Despite its name, this returns positionId, not logTag. The error log uses it as the
        // position part of the message.
        return adapter.positionId;
    }

    public static AdListener3 getClickCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getShowTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getSlotCodeId(FullScreenVideoAdapter2 adapter) {
        return adapter.getAdId();
    }

    public static String getLoadTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter2 adapter) {
        return adapter.fullScreenVideoAd;
    }

    public static String getVideoTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdListener3 getLoadedCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 adapter) {
        return adapter.interactionListener;
    }

    public static String getShowAdUnit(FullScreenVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static String getCompleteTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getCachedTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter2 adapter, TTFullScreenVideoAd ad) {
        // Returns the ad it stored, so a caller can store and use it in one step.
        adapter.fullScreenVideoAd = ad;
        return ad;
    }

    public static String getLoadAdUnit(FullScreenVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static AdListener3 getLoadCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static void notifyLoadError(FullScreenVideoAdapter2 adapter, String message) {
        // Hands the combined code-and-message text to the base class error path. The load error
        // callback calls this last, after logging and after runTimed.
        adapter.onLoadError(message);
    }

    public static String getErrorCodeId(FullScreenVideoAdapter2 adapter) {
        return adapter.getAdId();
    }

    public static AdListener3 getAdShowCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getAdUnitName(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdListener3 getVideoCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdContainer getSkipListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    public static AdListener3 getBarClickCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdListener3 getAdCallbackC(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdListener3 getCloseCallbackB(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdListener3 getShowCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static Application getAppContext(FullScreenVideoAdapter2 adapter) {
        return (Application) adapter.context.getApplicationContext();
    }

    /**
     * buildAdSlot: Configures the ad slot settings required to load a full-screen video ad.
     * This method generates an AdSlot instance with the code id, view size, deeplink support and orientation.
     *
     * @return Configured AdSlot instance.
     */
    private AdSlot buildAdSlot5() {
        // The slot asks for the configured code id, a 500 by 500 dp express view, deep-link
        // support and vertical playback. getBiddingToken rebuilds the same slot.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId()) //广告位id
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true) //是否支持deeplink
                .setOrientation(TTAdConstant.VERTICAL); //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
        // When bid markup is present, the slot loads that specific bid. TextUtils.isEmpty treats
        // both null and a zero-length string as absent, so a normal load is made in either case.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // Runs after the defaults and the bid markup, so anything it sets on the builder is
        // applied last.
        configureSlotBuilder(builder);
        return builder.build();
    }

    @Override
    public void release() {
        // A fresh slot and AdNative are built on every call. Each call also starts a separate load
        // whose callbacks write to the same fields.
        AdSlot adSlot = buildAdSlot5();
        TTAdNative ttAdNative = createAdNative2();
        // The SDK reports the result asynchronously through exactly one of onError or
        // onFullScreenVideoAdLoad. The cached callbacks can follow a successful load.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Logs the position, code id, error code and message together, then moves on to
                // the next source before the load error is reported.
                LogUtil.error(getLogTag(FullScreenVideoAdapter2.this), this.toString()+StringDecoder.decode("")+ getErrorLogTag(FullScreenVideoAdapter2.this)+ StringDecoder.decode("")+ getErrorCodeId(FullScreenVideoAdapter2.this)+ StringDecoder.decode("")+code+StringDecoder.decode("")+message);
                runTimed(FullScreenVideoAdapter2.this);
                notifyLoadError(FullScreenVideoAdapter2.this,code+ StringDecoder.decode("")+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd Ad) {
                LogUtil.info(getCachedTag(FullScreenVideoAdapter2.this), this.toString()+ StringDecoder.decode("")+ getLoadAdUnit(FullScreenVideoAdapter2.this)+ StringDecoder.decode("")+ getSlotCodeId(FullScreenVideoAdapter2.this));
                // The ad is stored first, because every following line reads it back through
                // getFullScreenVideoAd.
                setFullScreenVideoAd(FullScreenVideoAdapter2.this, Ad);
                // Passes the ad's media extra info to saveBidExtras, which records bid-related
                // data for this source.
                saveBidExtras(getFullScreenVideoAd(FullScreenVideoAdapter2.this).getMediaExtraInfo());
                // A new AdDownloadListener is attached here at load time, and showAd attaches
                // another one at show time.
                getFullScreenVideoAd(FullScreenVideoAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // The listener is kept in the interactionListener field as well as being attached
                // below, so showAd can attach it again later.
                setInteractionListener(FullScreenVideoAdapter2.this,new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.info(getVideoTag(FullScreenVideoAdapter2.this),StringDecoder.decode("")+getShowAdUnit(FullScreenVideoAdapter2.this)+ StringDecoder.decode("")+getCodeId(FullScreenVideoAdapter2.this));
                        if (getAdShowCallback(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackC(FullScreenVideoAdapter2.this).onAdExposed();
                        }
                        // Exposure is tracked even when adListener is null. The id comes from
                        // adContainer, and an empty id is used when there is no container.
                        AdTracker.getInstance(getApplication(FullScreenVideoAdapter2.this)).trackExposure( getSkipCallback(FullScreenVideoAdapter2.this)!=null? getSkipListener(FullScreenVideoAdapter2.this).getAdId():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.info(getShowTag(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getPrimaryCallback(FullScreenVideoAdapter2.this) != null) {
                            getClickCallback(FullScreenVideoAdapter2.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.info(getAdUnitName(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getAdCallback(FullScreenVideoAdapter2.this) != null) {
                            // On close, the listener gets onAdCompleted and then onAdClosed, in
                            // that order. A close after a skip therefore still reports completion.
                            getCloseCallback(FullScreenVideoAdapter2.this).onAdCompleted();
                            getShowCallback(FullScreenVideoAdapter2.this).onAdClosed();
                        }
                    }


                    @Override
                    public void onVideoComplete() {
                        LogUtil.info(getCompleteTag(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getCompleteCallback(FullScreenVideoAdapter2.this) != null) {
                            // Video completion is reported to the listener as a reward, and
                            // trackComplete runs whether or not a listener is set.
                            getVideoCallback(FullScreenVideoAdapter2.this).onAdRewarded();
                        }
                        AdTracker.getInstance(getAppContext(FullScreenVideoAdapter2.this)).trackComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.info(getCloseTag(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getCloseCallbackB(FullScreenVideoAdapter2.this) != null) {
                            // A skip is forwarded as onSkippedVideo. onAdClose fires separately
                            // when the ad is actually closed.
                            getBarClickCallback(FullScreenVideoAdapter2.this).onSkippedVideo();
                        }
                    }
                });
                getFullScreenVideoAd(FullScreenVideoAdapter2.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter2.this));
                // onAdLoaded fires only after the ad, its download listener and its interaction
                // listener are in place, so a show started from that callback finds everything
                // ready.
                if (getLoadedCallback(FullScreenVideoAdapter2.this) != null) {
                    getLoadCallback(FullScreenVideoAdapter2.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching without an ad argument is only logged. The overload below, which
                // receives the ad, does nothing at all.
                LogUtil.info(getLoadTag(FullScreenVideoAdapter2.this), this.toString()+ StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * showAd: Displays the loaded full-screen video ad.
     * It triggers the ad to appear on the screen and sets up necessary interaction listeners.
     *
     * @param fullScreenVideoAd The activity where the ad will be shown.
     */
    @Override
    public void showAd(Activity fullScreenVideoAd){
        // If no ad has loaded yet or the activity is null, this returns silently, and no error or
        // callback is raised.
        if(getFullScreenVideoAd(this)!=null&&fullScreenVideoAd!=null) {
            // Each show attaches a new download listener and attaches the stored interaction
            // listener again before playback starts.
            getFullScreenVideoAd(this).setDownloadListener(new AdDownloadListener(this));
            getFullScreenVideoAd(this).setFullScreenVideoAdInteractionListener(interactionListener);
            // Plays the ad in the given activity with the GAME_GIFT_BONUS scene and a null custom
            // scene name.
            getFullScreenVideoAd(this).showFullScreenVideoAd(fullScreenVideoAd, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * toJsonObject: Converts the loaded ad into a JSONObject.
     *
     * @return JSONObject built from the loaded ad.
     * @throws Throwable if any error occurs during conversion.
     */
    public JSONObject toJsonObject() throws Throwable {
        // Passes whatever ad is currently stored to parseResponse. Before a successful load, that
        // value is null.
        return parseResponse(getFullScreenVideoAd(this));
    }
    /**
     * getJsonData: Returns the JSONObject data for the loaded ad.
     *
     * @return JSONObject containing ad attributes.
     * @throws Throwable if any error occurs while fetching data.
     */
    @Override
    public Object createAdObject() throws Throwable {
        // Delegates to toJsonObject, so the ad object exposed to the rest of the program is the
        // parsed JSON, not the SDK ad itself.
        return toJsonObject();
    }

    /**
     * isAvailable: Checks if the ad can be shown to the user.
     *
     * @return always true.
     */
    @Override
    public boolean isAvailable(){
        // Returns true whether or not an ad has been loaded. Only showAd checks for a loaded ad.
        return true;
    }
    /**
     * getAdSourceType: Specifies that this ad source deals with rewarded video ads.
     *
     * @return AdSourceType.REWARD_VIDEO indicating the ad type is rewarded video.
     */
    @Override
    public AdSourceType getAdSourceType(){
        return AdSourceType.REWARD_VIDEO;
    }
    /**
     * getBiddingToken: Retrieves the bidding token for the ad, which is used in the bidding process.
     * This token is fetched from the SDK's ad manager for the configured AdSlot.
     *
     * @return A string representing the bidding token.
     */
    @Override
    public String getBiddingToken(){
        // Builds a new slot on each call, including the bid markup if set, and passes true and 8
        // to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
    }
}
