/*
 * Runs server-to-server bidding for ads served through the TTAdSdk open ad SDK, and builds the
 * AdSlot for the winning bid. loadAd is the entry point: a bidding source gets its token from
 * getBiddingToken and asks CsjBiddingSource for a bid. The reply is handled on TaskExecutor. A
 * usable bid goes to updateBidInfo through notifyBidWon. Every failure goes through
 * notifyBidFailed to storeBidData, which moves the load on, reports the error and sends loss
 * notices. buildAdSlot later attaches the stored markup (adMarkup) to the request, while
 * onLossHandled, loadBidTargets and onWinHandled fire the notice URLs held as JSON arrays in
 * extraInfo and bidToken.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CsjAdSource extends AbstractPriceAdLoader {
    /**
     * Markup of the last bid response, set from the response's adm for every response, failed ones
     * included; buildAdSlot passes it to withBid only when it is non-empty.
     */
    public String adMarkup;
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder; nothing in this class sets
     * it.
     */
    public boolean renderControlEnabled;

    public CsjAdSource(Context context, AdRequest adRequest,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener3 adListener3, AdContainer adContainer,
                       String osId) {
        // Passes every argument straight to the parent loader; this class adds no setup of its
        // own.
        super(context, adRequest, positionConfigItem, adListener3, adContainer, osId);
    }

    /**
     * Static entry for the failure path, used by the bid callback. The code arrives in
     * storeBidAsync as adId and the message as bidJson, so storeBidData joins code and message
     * into one load-error text.
     */
    public static void notifyBidFailed(CsjAdSource csjAdSource,
                                       String code, String message) {
        long startTime = System.currentTimeMillis();
        csjAdSource.storeBidAsync(code, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    public static void notifyBidWon(CsjAdSource csjAdSource,
                                    String markup, Double price,
                                    String winUrls, String lossUrls) {
        long startTime = System.currentTimeMillis();
        // Hands the markup, the parsed price and the win and loss notice URL lists (already
        // serialised as JSON array strings) to updateBidInfo on the caller's thread.
        csjAdSource.updateBidInfo(markup, price, winUrls, lossUrls);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success callback for the loss-notice requests sent by onLossHandled; it writes one debug
     * line under logTag and does nothing else with the response.
     */
    private void logBidPayload(String payload) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error callback for the requests sent by loadBidTargets; it only writes a debug line.
     */
    private void onVolleyError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    // Tries three layouts of the bid JSON in turn until one yields a value.
    private void parseBidJson(JSONObject bidRoot) {
        long startTime = System.currentTimeMillis();
        // Stays false until one layout stores a non-empty value in title3, so a later layout runs
        // only when every earlier one found nothing.
        boolean parsed = false;
        if (bidRoot.has(StringDecoder.decode(""))) {
            try {
                // The value under the first key is itself a JSON string and is parsed a second
                // time. A JSONException from malformed text leaves parsed false, so the second
                // layout is still tried.
                String nested = bidRoot.optString(StringDecoder.decode(""));
                JSONObject nestedObj = new JSONObject(nested);
                String extKey = nestedObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(extKey)) {
                    this.adInfoStore.setTitle3(extKey);
                    parsed = true;
                }
            } catch (JSONException e) {
                parsed = false;
            }
        }
        // Second layout: an object holds a string field, that string is parsed as JSON, and the
        // value is read from an object inside it. optJSONObject returns null for a missing key or
        // a non-object value, which is why both null checks are needed.
        if (!parsed && bidRoot.has(StringDecoder.decode(""))) {
            try {
                JSONObject outerObj = bidRoot.optJSONObject(
                        StringDecoder.decode(""));
                if (outerObj != null) {
                    String innerJson = outerObj.optString(StringDecoder.decode(""));
                    JSONObject innerObj = new JSONObject(innerJson).optJSONObject(StringDecoder.decode(""));
                    if (innerObj != null) {
                        String value = innerObj.optString(
                                StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            this.adInfoStore.setTitle3(value);
                            parsed = true;
                        }
                    }
                }
            } catch (JSONException e) {
                parsed = false;
            }
        }
        // Last resort: reads a top-level string. An empty result leaves title3 untouched, and any
        // exception is swallowed.
        if (!parsed) {
            try {
                String value = bidRoot.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    this.adInfoStore.setTitle3(value);
                }
            } catch (Exception e) {
                // ignored
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs only while the loader is not destroyed, so a failure that arrives late changes nothing.
     * It first moves the load on with loadNext, then reports the joined text to onLoadError (for
     * example code "510" and its reason become one string with a separator between them), and
     * finally calls onLossHandled to send loss notices.
     */
    private void storeBidData(String adId, String bidJson) {
        long startTime = System.currentTimeMillis();
        if (this.getLoadState() != STATE_DESTROYED) {
            this.loadNext();
            this.onLoadError(adId + StringDecoder.decode(
                    "") + bidJson);
            this.onLossHandled();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    private void storeBidAsync(String adId, String bidJson) {
        long startTime = System.currentTimeMillis();
        // Queued on TaskExecutor so the caller returns at once; the destroyed check in
        // storeBidData runs when the task executes, not when it is queued.
        TaskExecutor.execute(() -> {
            this.storeBidData(adId, bidJson);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error callback for the loss-notice requests; it writes one debug line.
     */
    private void onBidRequestError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error callback for the win-notice requests sent by onWinHandled.
     */
    private void onBidLoadError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success callback for the loadBidTargets requests; the response body is not read.
     */
    private void onBidParsed(String payload) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success callback for the win-notice requests; it only logs.
     */
    private void onBidLoaded(String payload) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports ready without checking any state, so callers never wait on this source.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Called by buildAdSlot on the builder before it is built. When AdConfigManager2 reports
     * loading as enabled, primeRit and adloadSeq are logged with the ad id and set on the builder.
     * Otherwise only the ad id is logged and the builder is left unchanged.
     */
    public void configureSlotBuilder(AdSlot.Builder builder) {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager2.getInstance().isLoadEnabled()) {
            LogUtil.info(this.logTag, StringDecoder.decode(
                    "") + this.getAdId() + StringDecoder.decode(
                    "") + this.primeRit + StringDecoder.decode(
                    "") + this.adloadSeq);
            builder.setPrimeRit(this.primeRit).setAdloadSeq(this.adloadSeq);
        } else {
            LogUtil.info(this.logTag, StringDecoder.decode(
                    "") + this.getAdId() + StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    public AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        // The app screen size in pixels is the default accepted size. The express size is the same
        // size in dp, for example 1080 px wide on a density-3 screen becomes 360 dp.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.getAdId()).setSupportDeepLink(
                true).setAdCount(1).setImageAcceptedSize(screenWidth, screenHeight);
        float screenWidthF = (float) screenWidth;
        float screenHeightF = (float) screenHeight;
        builder = builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidthF),
                SizeUtils.px2dp(screenHeightF)).setUserID(this.getUserId()).setMediaExtra(
                this.getMediaExtra()).setOrientation(1);
        // Runs after the base fields are set and before render control and the bid markup are
        // added, so it sees a partly built slot.
        this.configureSlotBuilder(builder);
        if (this.renderControlEnabled) {
            builder.supportRenderControl();
        }

        // With markup from a won server bid, the slot asks the SDK to render that bid; without it
        // the request is an ordinary one.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }

        // Splash ads take the size of their container when it is already laid out.
        if (this.getAdSourceType() == AdSourceType.SPLASH) {
            AdContainer container = this.adContainer;
            if (container != null) {
                ViewGroup containerView = container.getContainer();
                if (containerView != null) {
                    int width = containerView.getWidth();
                    int height = containerView.getHeight();
                    // A view that has not been laid out yet reports 0 for width or height, so the
                    // screen size is used instead. A 1080x1920 px container gives an image size of
                    // 1080x1920 and, at density 3, an express size of 360x640 dp. If the container
                    // or its view is null, the screen sizes set earlier stay.
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(
                                width), SizeUtils.px2dp(height));
                    } else {
                        builder.setImageAcceptedSize(screenWidth, screenHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(
                                screenWidthF), SizeUtils.px2dp(screenHeightF));
                    }
                }
            }
        }

        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * Supplied by each subclass; an empty token makes loadAd fail with code 504 before any network
     * request.
     */
    public abstract String getBiddingToken();

    /**
     * Sends loss notices only when extraInfo is set and the source is bidding. extraInfo is read
     * as a JSON array of URL templates, and each template gets three placeholders filled: one with
     * fixed text, one with lastPrice and one with the winning loader's source name. One request is
     * fired per template.
     */
    @Override
    public void onLossHandled() {
        long startTime = System.currentTimeMillis();
        if (this.extraInfo != null) {
            if (this.isBidding()) {
                String sourceName;
                AdLoader loader = this.myLoader;
                if (loader != null) {
                    // Map the winning loader's type name to the value reported in the loss notice.
                    String typeName = loader.getSourceName();
                    int typeIndex = -1;
                    // Switching on hashCode and then confirming with equals matches the five known
                    // names. A name whose hash matches but whose text does not, or an unknown
                    // name, keeps -1 and gives an empty source name.
                    switch (typeName.hashCode()) {
                        case -1818601297:
                            if (typeName.equals(
                                    StringDecoder.decode(""))) {
                                typeIndex = 4;
                            }
                            break;
                        case -660666483:
                            if (typeName.equals(
                                    StringDecoder.decode(""))) {
                                typeIndex = 3;
                            }
                            break;
                        case 70423:
                            if (typeName.equals(
                                    StringDecoder.decode(""))) {
                                typeIndex = 0;
                            }
                            break;
                        case 93498907:
                            if (typeName.equals(
                                    StringDecoder.decode(""))) {
                                typeIndex = 1;
                            }
                            break;
                        case 1202078029:
                            if (typeName.equals(
                                    StringDecoder.decode(""))) {
                                typeIndex = 2;
                            }
                            break;
                        default:
                            break;
                    }

                    if (typeIndex == 0) {
                        sourceName = StringDecoder.decode("");
                    } else if (typeIndex == 1) {
                        sourceName = StringDecoder.decode("");
                    } else if (typeIndex == 2) {
                        sourceName = StringDecoder.decode("");
                    } else if (typeIndex == 3) {
                        sourceName = StringDecoder.decode("");
                    } else if (typeIndex == 4) {
                        sourceName = StringDecoder.decode("");
                    } else {
                        sourceName = "";
                    }
                } else {
                    sourceName = "";
                }

                // A null result, for example when extraInfo is not a JSON array, skips the loop,
                // and no notice is sent.
                List<String> urlTemplates = JSON.parseArray(this.extraInfo, String.class);
                if (urlTemplates != null) {
                    for (String template : urlTemplates) {
                        // Replacements run in order on the result of the previous one. A lastPrice
                        // of 12.5 goes in as "12.5", the String.valueOf form, and an empty
                        // sourceName simply erases its placeholder.
                        String url = template.replace(StringDecoder.decode(
                                        ""), StringDecoder.decode(""))
                                .replace(StringDecoder.decode(""),
                                        String.valueOf(this.lastPrice))
                                .replace(StringDecoder.decode(""), sourceName);
                        LogUtil.debug(this.logTag + StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + this.lastPrice + StringDecoder.decode("") + sourceName + StringDecoder.decode(
                                        "") + url);

                        ((HttpClient) HttpClient.create(SdkFacade.getAppContext()).url(url)
                                .onSuccess(response -> this.logBidPayload(response))
                                .onError(error -> this.onBidRequestError(error)).build())
                                .execute();
                    }
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A non-bidding source just calls release. A bidding source with an empty token fails at once
     * with code 504. Otherwise the bid request goes out with the token, position id, ad id and
     * bidExtra, and the result arrives in the callback built below.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        if (!this.isBidding()) {
            this.release();
        } else {
            if (TextUtils.isEmpty(this.getBiddingToken())) {
                this.storeBidAsync(String.valueOf(504),
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554223517L) {
                    System.out.println(elapsed + "");
                }

                return;
            }

            ResultCallback3 callback = new ResultCallback3() {
                // Turns a bid reply into either notifyBidWon or notifyBidFailed; exactly one of
                // them is called per reply.
                private void onBidResponse(
                        CSJS2SBiddingBean.Resp resp) {
                    long startTime = System.currentTimeMillis();
                    String statusCode = String.valueOf(resp.getStatusCode());
                    // An empty status text is replaced by 512 so the failure report always carries
                    // a code.
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = String.valueOf(512);
                    }

                    // Stored before the status is checked, so a failed reply still overwrites any
                    // earlier markup.
                    CsjAdSource.this.adMarkup = resp.getAdm();

                    // The success path returns from inside this block. A status that does not
                    // match, empty markup or an exception leaves the block and falls through to
                    // the failure report below.
                    bidWon:
                    {
                        if (StringDecoder.decode("").equals(statusCode)) {
                            if (!TextUtils.isEmpty(
                                    CsjAdSource.this.adMarkup)) {
                                try {
                                    // The price is parsed through its string form, so a value that
                                    // is not numeric throws, and the reply is then reported as a
                                    // failure with code 512.
                                    Double price = Double.parseDouble(
                                            String.valueOf(resp.getPrice()));
                                    ProtocolStringList winUrls = resp.getWinNoticeUrlList();

                                    ProtocolStringList lossUrls = resp.getLossNoticeUrlList();

                                    // Both URL lists are serialised with fastjson into JSON array
                                    // strings before they are handed on.
                                    CsjAdSource.notifyBidWon(
                                            CsjAdSource.this,
                                            CsjAdSource.this.adMarkup,
                                            price, JSON.toJSONString(winUrls),
                                            JSON.toJSONString(lossUrls));
                                } catch (Exception e) {
                                    statusCode = String.valueOf(512);
                                    break bidWon;
                                }

                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1728554223516L) {
                                    System.out.println(elapsed + "");
                                }

                                return;
                            }
                        }
                    }

                    // The reply's description becomes the failure message, with fixed text used
                    // when it is empty.
                    String desc = resp.getDesc();

                    CsjAdSource.notifyBidFailed(CsjAdSource.this,
                            statusCode, TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554223516L) {
                        System.out.println(elapsed + "");
                    }
                }

                // A transport-level failure is always reported with code 510, and the message
                // falls back to fixed text when empty.
                @Override
                public void onFail(String message) {
                    long startTime = System.currentTimeMillis();
                    String reason = message;
                    if (TextUtils.isEmpty(message)) {
                        reason = StringDecoder.decode("");
                    }

                    String code = String.valueOf(510);
                    CsjAdSource.notifyBidFailed(CsjAdSource.this, code, reason);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554223516L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The result is cast to the bid reply type, so any other type throws
                // ClassCastException here. Processing is then handed to onSuccessAsync.
                @Override
                public void onSuccess(Object result) {
                    long startTime = System.currentTimeMillis();
                    this.onSuccessAsync((CSJS2SBiddingBean.Resp) result);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554223516L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Moves onBidResponse onto TaskExecutor, so parsing and reporting do not run on
                // the callback's thread.
                public void onSuccessAsync(
                        CSJS2SBiddingBean.Resp resp) {
                    long startTime = System.currentTimeMillis();
                    Runnable run = () -> {
                        onBidResponse(resp);
                    };
                    TaskExecutor.execute(run);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554223516L) {
                        System.out.println(elapsed + "");
                    }
                }
            };
            // getBiddingToken is called again here. The token has already been checked as
            // non-empty above.
            CsjBiddingSource.getInstance().requestBid(
                    this.getBiddingToken(), this.positionId, this.getAdId(),
                    this.bidExtra, callback);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null map is ignored. Two values are read under fixed keys and always logged, even when
     * absent, but each is stored in adInfoStore only when it is a String, so a null or non-string
     * value leaves the stored field unchanged.
     */
    public void saveBidExtras(Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        if (extras != null) {
            Object labelValue = extras.get(StringDecoder.decode(
                    ""));
            Object legacyTagValue = extras.get(StringDecoder.decode(
                    ""));
            LogUtil.debug(this.logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + labelValue);
            LogUtil.debug(this.logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + legacyTagValue);
            if (labelValue instanceof String) {
                this.adInfoStore.setLabel((String) labelValue);
            }

            if (legacyTagValue instanceof String) {
                this.adInfoStore.setLegacyTag((String) legacyTagValue);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Asks the SDK's ad manager for a new TTAdNative bound to this loader's context on every call;
     * nothing is cached.
     */
    public TTAdNative createAdNative2() {
        long startTime = System.currentTimeMillis();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return adNative;
    }

    /**
     * Always reports caching as enabled for this source.
     */
    @Override
    public boolean isCacheEnabled() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Returns null in this class; saveBidInfo records the object's class name only when a subclass
     * returns a non-null object.
     */
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Runs the parent's logic first, then reads extraInfo as URL templates, fills one placeholder
     * and fires each request. The callbacks only log.
     */
    @Override
    public void loadBidTargets() {
        long startTime = System.currentTimeMillis();
        super.loadBidTargets();
        List<String> urlTemplates = JSON.parseArray(this.extraInfo, String.class);
        if (urlTemplates != null) {
            for (String template : urlTemplates) {
                String url = template.replace(StringDecoder.decode(
                        ""), StringDecoder.decode(""));
                LogUtil.debug(this.logTag + StringDecoder.decode(""),
                        StringDecoder.decode("") + url);

                ((HttpClient) HttpClient.create(SdkFacade.getAppContext()).url(url)
                        .onSuccess(response -> this.onBidParsed(response))
                        .onError(error -> this.onVolleyError(error)).build())
                        .execute();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Log2.parse reads a value under a fixed key from source. A non-null result is cast to
     * JSONObject, which throws for any other type, while a null result is returned as null. The
     * log line records whether a value was found and how many milliseconds the lookup took, and
     * any Throwable from the lookup passes to the caller.
     */
    public JSONObject parseResponse(Object source) throws Throwable {
        long startTime = System.currentTimeMillis();
        long parseStart = System.currentTimeMillis();
        Object treeObject = Log2.parse(
                StringDecoder.decode(""), source);
        long parseEnd = System.currentTimeMillis();
        JSONObject parsedJson = null;
        if (treeObject != null) {
            parsedJson = (JSONObject) treeObject;
        }

        LogUtil.debug(this.logTag, StringDecoder.decode(
                "") + StringDecoder.decode((treeObject != null ?
                "" : "")) + StringDecoder.decode("") + (parseEnd - parseStart) + StringDecoder.decode(
                ""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
        return parsedJson;
    }

    /**
     * Fills adInfoStore from the object returned by createAdObject, cast to JSONObject. The
     * payload string under one key is parsed as JSON, with a default used when the key is missing,
     * and two more values are copied into the parsed payload. A failure at any step is logged.
     * Note2 is set only when getAdObject returns a non-null object.
     */
    @Override
    public void saveBidInfo() {
        long startTime = System.currentTimeMillis();
        JSONObject cachedBid = null;
        JSONObject parsedBid = null;
        try {
            cachedBid = (JSONObject) this.createAdObject();
            if (cachedBid != null && cachedBid.has(StringDecoder.decode(""))) {
                parsedBid = new JSONObject(cachedBid.optString(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                // If either put throws, parsedBid is already set, so the finally block still
                // copies the fields it has.
                parsedBid.put(StringDecoder.decode(""),
                        cachedBid.optString(StringDecoder.decode(""), null));
                parsedBid.put(StringDecoder.decode(""),
                        cachedBid.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            LogUtil.error(null, StringDecoder.decode(""));
            if (this.getAdObject() != null) {
                this.adInfoStore.setNote2(this.getAdObject().getClass().getName());
            }
        } finally {
            // Runs even after an exception, so five fields are copied whenever parsing got far
            // enough to create parsedBid. A missing value is stored as null.
            if (parsedBid != null) {
                this.adInfoStore.setOwner(parsedBid.optString(
                        StringDecoder.decode(""), null));
                this.adInfoStore.setTitle3(parsedBid.optString(
                        StringDecoder.decode(""), null));
                this.adInfoStore.setSlug(parsedBid.optString(
                        StringDecoder.decode(""), null));
                this.adInfoStore.setNote3(parsedBid.optString(
                        StringDecoder.decode(""), null));
                this.adInfoStore.setPath(parsedBid.optString(
                        StringDecoder.decode(""), null));
            }

            // When a cached bid existed but no title was found, title3 falls back to note2.
            if (cachedBid != null && TextUtils.isEmpty(this.adInfoStore.getTitle3())) {
                this.adInfoStore.setTitle3(this.adInfoStore.getNote2());
            }
        }

        // The plugin version is read in its own try block, so a failure here does not undo the
        // fields already stored.
        try {
            this.adInfoStore.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable ignored) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the load state and source name before the parent resets them, so the line shows the
     * values as they were before the reset.
     */
    @Override
    public void reportAndReset() {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(this.logTag, StringDecoder.decode("") + this.getLoadState() + StringDecoder.decode(
                "") + this.getSourceName() + StringDecoder.decode(""));
        super.reportAndReset();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends win notices only when bidToken is set and the source is bidding. bidToken is read as a
     * JSON array of URLs, which are requested as they are, with no placeholder filled, unlike the
     * loss notices. A null parse result sends nothing.
     */
    @Override
    public void onWinHandled() {
        long startTime = System.currentTimeMillis();
        if (this.bidToken != null) {
            if (this.isBidding()) {
                List<String> urls = JSON.parseArray(this.bidToken, String.class);
                if (urls != null) {
                    for (String url : urls) {
                        LogUtil.debug(this.logTag, StringDecoder.decode(
                                "") + url);

                        ((HttpClient) HttpClient.create(SdkFacade.getAppContext()).url(url)
                                .onSuccess(response -> this.onBidLoaded(response))
                                .onError(error -> this.onBidLoadError(error)).build())
                                .execute();
                    }
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554223517L) {
            System.out.println(elapsed + "");
        }
    }
}
