/*
 * Loads a full-screen video ad through the TTAdSdk library and plugs it into the CsjAdSource base
 * class. release() builds an AdSlot and asks a TTAdNative for a video. The load listener then
 * stores the ad, attaches download and interaction listeners and reports onAdLoaded to the shared
 * adListener; a failure instead runs loadNext and then onLoadError. showAd later displays the
 * stored ad in an Activity, and the interaction listener passes close, show, click, completion and
 * skip events on to adListener and AdTracker. The load callback writes the ad and listener fields
 * that showAd and buildJsonData read, so showAd has an effect only after a successful load.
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
 * A full-screen video variant of CsjAdSource. Its static helpers each read or write one field, or
 * make one call, for a given instance, and the anonymous listeners inside release() reach the
 * adapter's state through them.
 */
public class FullScreenVideoAdapter extends CsjAdSource {
    /**
     * Holds the ad delivered by onFullScreenVideoAdLoad. It stays null until a load succeeds, and
     * showAd checks for that null before showing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Hands every argument to the base class unchanged; this class adds no constructor state of
     * its own.
     */
    public FullScreenVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 callback, AdContainer adConfig, String label) {
        super(context, adRequest, positionConfig, callback, adConfig, label);
    }

    /**
     * Builds the request slot used both for loading and for the bidding token, so the two always
     * describe the same code id and settings.
     */
    private AdSlot buildAdSlot4() {
        long currentTimeMillis = System.currentTimeMillis();
        // The code id comes from getAdId(). The slot asks for a 500 by 500 express view with deep
        // links allowed and orientation value 1.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.getAdId()).setExpressViewAcceptedSize(500.0f, 500.0f).setSupportDeepLink(true).setOrientation(1);
        // withBid is applied only when adMarkup has text. For example, a null or "" adMarkup
        // leaves the slot as a plain request without bid data.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        // configureSlotBuilder receives the builder before build(), so anything it sets on the
        // builder ends up in the returned slot.
        configureSlotBuilder(builder);
        AdSlot build = builder.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return build;
    }

    /**
     * Created in onFullScreenVideoAdLoad and kept here so that showAd can attach the same listener
     * again just before showing the ad.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Despite its name, this method starts a load. It builds a slot, defines the listener that
     * handles the result, and passes both to loadFullScreenVideoAd. The result arrives later
     * through the listener's callbacks, not through a return value.
     */
    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot4();
        // The anonymous listener carries the whole load outcome: on success it wires the ad up and
        // reports onAdLoaded, on failure it moves on to loadNext and onLoadError.
        TTAdNative.FullScreenVideoAdListener loadListener = new TTAdNative.FullScreenVideoAdListener() {
            // Handles a failed load. It logs, asks the adapter to load the next source, and then
            // reports the failure text; the two calls run in that order.
            @Override
            public void onError(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error log joins this listener's own string form, positionId, the code id,
                // the error code and the message, with StringDecoder.decode pieces between them.
                StringBuilder sb = new StringBuilder();
                sb.append(this);
                sb.append(StringDecoder.decode(""));
                sb.append(FullScreenVideoAdapter.getLabelC(FullScreenVideoAdapter.this));
                sb.append(StringDecoder.decode(""));
                sb.append(FullScreenVideoAdapter.getCodeIdC(FullScreenVideoAdapter.this));
                sb.append(StringDecoder.decode(""));
                sb.append(i);
                sb.append(StringDecoder.decode(""));
                sb.append(str);
                LogUtil.error(FullScreenVideoAdapter.getTagA(FullScreenVideoAdapter.this), sb.toString());
                // loadNext runs before onLoadError, so whatever loadNext starts is already under
                // way when the error is reported.
                FullScreenVideoAdapter.reloadAd(FullScreenVideoAdapter.this);
                // The reported error string is the numeric code and the message joined by a
                // decoded piece. For example, code 20001 with message "no fill" gives "20001", the
                // piece, then "no fill".
                StringBuilder errorBuilder = new StringBuilder();
                errorBuilder.append(i);
                errorBuilder.append(StringDecoder.decode(""));
                errorBuilder.append(str);
                FullScreenVideoAdapter.reportLoadError(FullScreenVideoAdapter.this, errorBuilder.toString());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554223530L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handles a successful load. The order matters here: the field is set first because
            // the lines after it read the ad back through getFullScreenVideoAd.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();
                sb.append(this);
                sb.append(StringDecoder.decode(""));
                sb.append(FullScreenVideoAdapter.getLabelB(FullScreenVideoAdapter.this));
                sb.append(StringDecoder.decode(""));
                sb.append(FullScreenVideoAdapter.getCodeIdB(FullScreenVideoAdapter.this));
                LogUtil.info(FullScreenVideoAdapter.getTagH(FullScreenVideoAdapter.this), sb.toString());
                // Stores the delivered ad in fullScreenVideoAd, which showAd and buildJsonData
                // depend on.
                FullScreenVideoAdapter.setFullScreenVideoAd(FullScreenVideoAdapter.this, ad);
                // The ad's getMediaExtraInfo result is handed to saveBidExtras as soon as the ad
                // arrives, before any listener is attached.
                FullScreenVideoAdapter.this.saveBidExtras(FullScreenVideoAdapter.getFullScreenVideoAd(FullScreenVideoAdapter.this).getMediaExtraInfo());
                // Attaches a download listener bound to this adapter. showAd attaches a new one
                // again right before showing.
                FullScreenVideoAdapter.getFullScreenVideoAd(FullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                // The interaction listener is stored in the field first and then attached to the
                // ad, so showAd can attach the same instance later.
                FullScreenVideoAdapter.setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Fires when the ad closes and reports onAdCompleted followed by onAdClosed,
                    // so the listener sees completion before closing.
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(FullScreenVideoAdapter.getTagF(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // getCallbackA, getCallbackD and getCallbackM all return the same
                        // adListener field, so this null check guards the calls that follow.
                        if (FullScreenVideoAdapter.getCallbackA(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCallbackD(FullScreenVideoAdapter.this).onAdCompleted();
                            FullScreenVideoAdapter.getCallbackM(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554223530L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Fires when the ad is shown. It reports onAdExposed only if adListener is
                    // set, but it records the exposure with AdTracker in every case.
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(FullScreenVideoAdapter.getLabelA(FullScreenVideoAdapter.this));
                        sb.append(StringDecoder.decode(""));
                        sb.append(FullScreenVideoAdapter.getCodeIdA(FullScreenVideoAdapter.this));
                        LogUtil.info(FullScreenVideoAdapter.getTagE(FullScreenVideoAdapter.this), sb.toString());
                        if (FullScreenVideoAdapter.getCallbackH(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCallbackK(FullScreenVideoAdapter.this).onAdExposed();
                        }
                        // The tracked id is adContainer's getAdId(), or "" when adContainer is
                        // null. For example, an adapter built with a null AdContainer tracks
                        // exposure with "".
                        AdTracker.getInstance(FullScreenVideoAdapter.getApplication(FullScreenVideoAdapter.this)).trackExposure(FullScreenVideoAdapter.getAdConfig(FullScreenVideoAdapter.this) != null ? FullScreenVideoAdapter.getAdConfigAlt(FullScreenVideoAdapter.this).getAdId() : "");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554223530L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // A click on the video bar is reported as onAdClicked, and only when
                    // adListener is set.
                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(FullScreenVideoAdapter.getTagC(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter.getCallbackB(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCallbackE(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554223530L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Finishing the video counts as the reward point. It reports onAdRewarded when
                    // adListener is set and then calls trackReward no matter what.
                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(FullScreenVideoAdapter.getTagD(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter.getCallbackC(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCallbackI(FullScreenVideoAdapter.this).onAdRewarded();
                        }
                        AdTracker.getInstance(FullScreenVideoAdapter.getApplicationAlt(FullScreenVideoAdapter.this)).trackReward();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554223530L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Passes a skip on to adListener.onSkippedVideo. It does not report completion
                    // or closing; those come from onAdClose.
                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(FullScreenVideoAdapter.getTagB(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter.getCallbackL(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCallbackJ(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1728554223530L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // Attaches the listener just stored in the field, read back through
                // getInteractionListener.
                FullScreenVideoAdapter.getFullScreenVideoAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(FullScreenVideoAdapter.getInteractionListener(FullScreenVideoAdapter.this));
                // onAdLoaded is reported only after the ad, the download listener and the
                // interaction listener are all in place, so a showAd call made from that callback
                // finds a fully set-up ad.
                if (FullScreenVideoAdapter.getCallbackF(FullScreenVideoAdapter.this) != null) {
                    FullScreenVideoAdapter.getCallbackG(FullScreenVideoAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554223530L) {
                    System.out.println(elapsed + "");
                }
            }

            // This overload takes no action on the cached ad it receives.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554223530L) {
                    System.out.println(elapsed + "");
                }
            }

            // The overload without arguments only logs this listener's string form followed by a
            // decoded piece.
            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder();
                sb.append(this);
                sb.append(StringDecoder.decode(""));
                LogUtil.info(FullScreenVideoAdapter.getTagG(FullScreenVideoAdapter.this), sb.toString());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554223530L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // createAdNative2 supplies the loader; the listener above receives the result.
        createAdNative2().loadFullScreenVideoAd(adSlot, loadListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the source as usable in every case; nothing here checks whether an ad has loaded.
     */
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Identifies this adapter as the FULL_VIDEO source type.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    /**
     * Shows the stored ad only when both the ad and the activity are non-null. Otherwise the call
     * does nothing and sends no event.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.fullScreenVideoAd != null && activity != null) {
            // A new download listener and the stored interaction listener are attached again right
            // before showing. If interactionListener were null at this point, the ad would be
            // given null.
            this.fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            // Shows the ad in the given activity under the GAME_GIFT_BONUS scene, passing null as
            // the third argument.
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Asks the SDK's ad manager for a bidding token, using a slot built the same way as in
     * release().
     */
    @Override
    public String getBiddingToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223530L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * Turns the stored ad into JSON through parseResponse. It reads fullScreenVideoAd, so the
     * result depends on whether a load has succeeded.
     */
    public JSONObject buildJsonData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = parseResponse(this.fullScreenVideoAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * The ad object handed to callers is the JSON from buildJsonData, not the TTFullScreenVideoAd
     * itself.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = buildJsonData();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Lets the load listener call loadNext on the adapter; onError uses it before reporting the
     * error.
     */
    public static void reloadAd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.loadNext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener. getCallbackA through getCallbackM all read this same field, so a null
     * check made through one and a call made through another see the same value unless the field
     * changes in between.
     */
    public static AdListener3 getCallbackA(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adContainer. onAdShow uses it for the null check, and getAdConfigAlt reads the same
     * field for the id.
     */
    public static AdContainer getAdConfig(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return adContainer;
    }

    /**
     * Casts the context's application context to Application; the cast fails with
     * ClassCastException if that context is of another type.
     */
    public static Application getApplication(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = (Application) fullScreenVideoAdapter.context.getApplicationContext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Stores the listener in interactionListener and returns the same value, so a caller could
     * chain on it; the call site ignores the result.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.interactionListener = fullScreenVideoAdInteractionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Returns logTag; getTagA through getTagH all read this field, so every callback logs under
     * the same tag.
     */
    public static String getTagA(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackB(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns getAdId(), the same code id that buildAdSlot4 puts in the slot, so log lines match
     * the requested code.
     */
    public static String getCodeIdA(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.getAdId();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getTagB(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackC(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getCallbackD(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns positionId, which the load and show log lines print next to the code id.
     */
    public static String getLabelA(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackE(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getTagC(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getCodeIdB(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.getAdId();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getTagD(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns fullScreenVideoAd as it is; it can be null before a load succeeds.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd ad = fullScreenVideoAdapter.fullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static String getTagE(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackF(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns the stored interaction listener; it is null until onFullScreenVideoAdLoad has run.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = fullScreenVideoAdapter.interactionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static String getLabelB(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getTagG(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getTagH(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Writes the ad into fullScreenVideoAd and returns the same ad; onFullScreenVideoAdLoad
     * ignores the return value.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.fullScreenVideoAd = ad;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static String getLabelC(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackG(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Passes the combined code-and-message string to onLoadError; onError calls this after
     * loadNext.
     */
    public static void reportLoadError(FullScreenVideoAdapter fullScreenVideoAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.onLoadError(str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getCodeIdC(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.getAdId();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackH(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getTagF(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener3 getCallbackI(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Reads the same adContainer field as getAdConfig; onAdShow checks one and reads the id
     * through the other.
     */
    public static AdContainer getAdConfigAlt(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return adContainer;
    }

    public static AdListener3 getCallbackJ(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getCallbackK(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getCallbackL(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getCallbackM(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 callback = fullScreenVideoAdapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Same cast as getApplication. onVideoComplete uses it to reach AdTracker for the reward
     * event.
     */
    public static Application getApplicationAlt(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = (Application) fullScreenVideoAdapter.context.getApplicationContext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554223531L) {
            System.out.println(elapsed + "");
        }
        return application;
    }
}
