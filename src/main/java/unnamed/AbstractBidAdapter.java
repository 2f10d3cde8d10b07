/*
 * Runs a server-to-server bidding flow for one ad position through the KsAdSDK and reports the
 * outcome. startBidding gets a bid token from the SDK's load manager, sends it to KuaiShouBidder,
 * and on a valid bid rewrites the first bid's win notice, keeps the raw response in bidResponse
 * and passes price and notice URLs on through updateBidInfo. buildScene returns that stored
 * response to the SDK so a later load uses the won bid. Every failure path goes through runAsync
 * and logAndSend, where loadCompleted lets only the first failure raise a load error and a loss
 * report. onWinHandled and onLossHandled fill URL templates from inherited fields and fire them
 * over HTTP.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价广告基类
 */
public abstract class AbstractBidAdapter extends AbstractPriceAdLoader {

    /**
     * Raw bid response as text, set only after a successful bid. Until then it is null, so
     * buildScene adds no bid response.
     */
    public String bidResponse;

    public AbstractBidAdapter(Context context, AdRequest adContext, PositionConfigBean.PositionConfigItem config,
                              AdListener3 listener, AdContainer container, String posId) {
        super(context, adContext, config, listener, container, posId);
    }

    @Override
    public boolean isReady() {

        // The adapter counts as ready whenever the SDK's load manager exists; nothing about a
        // loaded ad is checked.
        return KsAdSDK.getLoadManager() != null;
    }

    @Override
    public void onLossHandled() {

        // 上报快手API
        if (extraInfo != null) {
            // A missing loader yields an empty source name. resolveStatusCode then returns 2, so a
            // message from resolveValue is still added.
            AdLoader existingAdLoader = myLoader;
            String adId = existingAdLoader == null ? "" : existingAdLoader.getSourceName();
            // The result code is 1 when the winning loader's source name matches one fixed name,
            // otherwise 2. Only code 2 carries an explanatory message.
            int resultCode = resolveStatusCode(adId);
            String errorMessage = StringDecoder.decode("");
            if (resultCode == 2) {
                errorMessage = resolveValue(adId);
            }
            // extraInfo is used as a URL template. Three placeholders are replaced in turn by the
            // last price, the result code and the message.
            String reportUrl = extraInfo
                    .replace(StringDecoder.decode(""), String.valueOf(lastPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(resultCode))
                    .replace(StringDecoder.decode(""), errorMessage);
            LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraInfo);
            LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + lastPrice + StringDecoder.decode("") + resultCode + StringDecoder.decode("") + errorMessage);
            LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + reportUrl);

            // The loss report is fire-and-forget: both callbacks only log, and nothing is retried.
            HttpClient.create(SdkFacade.getAppContext())
                    .url(reportUrl)
                    .onSuccess(response -> logMessage(response))
                    .onError(error -> logVolleyError(error))
                    .build()
                    .execute();
        }

    }

    private void logMessage(String msg) {
        LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logVolleyError(VolleyError error) {
        LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Starting point of a bid. If the SDK is not initialised, the load fails with code -1 at once
     * and no token is requested.
     */
    public void startBidding() {

        if (KsAdSDK.getLoadManager() != null) {

            String fetchedBidToken = fetchBidToken();

            // An empty or null token ends the bid with code 504. The failure goes through runAsync
            // so the loadCompleted guard applies.
            if (TextUtils.isEmpty(fetchedBidToken)) { // bidToken为空无法竞价
                runAsync(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            KuaiShouBidder.getInstance()
                    .bid(fetchedBidToken,
                            getAdId(),
                            getPositionId(),
                            new ResultCallback3() {

                                @Override
                                public void onSuccess(Object object) {
                                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) object);
                                }

                                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {

                                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                                    // 广告召回结果
                                    String code = String.valueOf(originResponse.getResult());
                                    String message = originResponse.getErrorMsg();
                                    List<KuaiShouS2SBiddingBean.AdBids> bidsList = originResponse.getAdBidsList();
                                    // Only result 1 with at least one bid counts as success. Just
                                    // the first bid in the list is used.
                                    if (originResponse.getResult() == 1 && !bidsList.isEmpty()) {
                                        KuaiShouS2SBiddingBean.AdBids bids = bidsList.get(0);

                                        // ecpm
                                        String bidEcpm = String.valueOf(bids.getBidEcpm());
                                        if (!TextUtils.isEmpty(bidEcpm)) {
                                            long ecpm = bids.getEcpm();
                                            String winNoticeUrl = bids.getWinNoticeUrl();
                                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                                // Puts the bid's ecpm into the win notice URL's
                                                // placeholder before the URL is stored.
                                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                                            }

                                            // 重新设置竞价的winNoticeUrl和price
                                            try {
                                                // Protobuf messages are immutable, so the response
                                                // is rebuilt through builders with the first bid
                                                // replaced. A failure here turns into code 512.
                                                originResponse = originResponse.toBuilder()
                                                        .setAdBids(0, originResponse.getAdBids(0).toBuilder()
                                                                        .setBidEcpm(ecpm)
                                                                        .setWinNoticeUrl(winNoticeUrl)
                                                                        .build())
                                                        .build();

                                                // 保存快手原始响应值，用于构建场景时回传
                                                bidResponse = originResponse.toString();
                                                // The ecpm arrives in hundredths of a price unit, so
                                                // 1234 becomes 12.34.
                                                Double price = (double) bids.getEcpm() / 100;
                                                reportBidResult(AbstractBidAdapter.this, bidResponse, price, winNoticeUrl, bids.getLossNoticeUrl());
                                                // Returning here skips the failure report below, so
                                                // a successful bid never calls reportFailure.
                                                return;
                                            } catch (Exception e) {
                                                code = String.valueOf(512);
                                                message = StringDecoder.decode("");
                                            }

                                        }
                                    }

                                    // 竞价没得到合理结果
                                    if (TextUtils.isEmpty(code)) code = String.valueOf(512);
                                    // Fills in defaults so reportFailure always gets a non-empty
                                    // code and message. The code falls back to 512.
                                    if (TextUtils.isEmpty(message)) message = StringDecoder.decode("");
                                    reportFailure(AbstractBidAdapter.this, code, message);
                                }

                                @Override
                                public void onFail(String msg) {
                                    // Transport-level failure of the bid request itself, reported
                                    // with code 510.
                                    reportFailure(AbstractBidAdapter.this, String.valueOf(510), msg);
                                }
                            });
        } else {
            onLoadError(-1, StringDecoder.decode(""));
        }

    }

    public boolean supportsPreload() {

        return true;
    }

    @Override
    public int calculateFloorPrice() {
        // Random draw of 1 to 5, since Math.random() * 5 + 1 lies in [1, 6) and is floored.
        long floor = (long) Math.floor(Math.random() * 5 + 1);
        // Takes the draw in hundredths off the eCPM, scales by 100 and truncates to int, with 0 as
        // the lower bound. For example, eCPM 1.0 with a draw of 1 gives 0.99, which becomes 99.
        return Math.max(0, BigDecimal.valueOf(getEcpm() - ((double) floor * 0.01)).multiply(new BigDecimal(100)).intValue());
    }

    public void recordAdInfo() {
        AdInfo adInfo;
        try {
            // The cast can throw if getAdInfo returns another type. The catch logs it and stores
            // nothing.
            adInfo = (AdInfo) getAdInfo();
            if (null == adInfo) {
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.error(null, StringDecoder.decode(""));
            return;
        }
        if (null != adInfo.adBaseInfo) {
            // Corporation and package names are saved only when an app name exists. Otherwise the
            // product name is saved as the app name.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                AdInfoStore.saveAppName(adInfo.adBaseInfo.appName);
                AdInfoStore.saveCorporationName(adInfo.adBaseInfo.corporationName);
                AdInfoStore.savePackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                AdInfoStore.saveAppName(adInfo.adBaseInfo.productName);
            }
            AdInfoStore.saveDescription(adInfo.adBaseInfo.adDescription);
        }
    }


    /**
     * 获取bidToken，SDK未初始化时返回null
     */
    private String fetchBidToken() {

        // Builds a scene without a bid response, because bidResponse is still unset before the
        // first bid. The manager is checked again because it may be absent.
        return KsAdSDK.getLoadManager() == null ? null : KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    public KsScene.Builder buildScene() {

        // getAdId must be a numeric string; otherwise Long.parseLong throws NumberFormatException.
        KsScene.Builder scene = new KsScene.Builder(Long.parseLong(getAdId()));

        // 透传数据
        Map<String, String> extraMap = new HashMap<>();
        // Two pass-through values go into the reward callback's extra data: the local user id and
        // the position id.
        extraMap.put(StringDecoder.decode(""), SdkFacade.getLocalUserId(context));
        extraMap.put(StringDecoder.decode(""), getPositionId());
        scene.rewardCallbackExtraData(extraMap);

        // 竞价的广告bid上报
        if (!TextUtils.isEmpty(bidResponse)) {
            // Returning the stored bid response ties the load to the bid that was won.
            scene.setBidResponse(bidResponse);
        }

        return scene;
    }

    /**
     * 回传竞价结果
     */
    public static void reportBidResult(AbstractBidAdapter self, String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {

        // Static bridge that the anonymous callback uses to reach the instance method on the
        // adapter.
        self.updateBidInfo(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    public static void reportFailure(AbstractBidAdapter self, String code, String message) {

        self.runAsync(code, message);

    }

    private void runAsync(String code, String message) {
        // Moves failure handling onto TaskExecutor, off the thread that delivered the callback.
        TaskExecutor.execute(() -> logAndSend(code, message));
    }

    private void logAndSend(String errorCode, String errorMsg) {

        // Guard so that a load which already completed or failed is not reported a second time.
        if (loadCompleted) {
            return;
        }
        loadCompleted = true;
        onLoadError(-1, errorCode + StringDecoder.decode("") + errorMsg);
        // After the load error, a loss is also reported to the bid source.
        onLossHandled();

    }

    public void handleExtras(Map<String, Object> extras) {

        if (extras != null) {
            // Stores the string form of the one entry under a fixed key, if present; other entries
            // are ignored.
            Object adInfoJson = extras.get(StringDecoder.decode(""));
            if (null != adInfoJson) {
                AdInfoStore.save(adInfoJson.toString());
            }
        }

    }

    /**
     * 在准备好的情况下进行抽象操作
     *
     * @param runnable 进行的抽象操作
     */
    public void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            // Sets loadCompleted before the error, so a later logAndSend on this adapter returns
            // early.
            loadCompleted = true;
            onLoadError(-1, StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }

    private int resolveStatusCode(String adLoader) {

        int customError = 2;
        int mediaPriceError = 1;
        if (StringDecoder.decode("").equals(adLoader)) {
            return mediaPriceError;
        } else {
            return customError;
        }

    }

    private String resolveValue(String adLoader) {

        // Picks one of four fixed messages based on the winning loader's source name. The last
        // branch covers any name not matched.
        if (StringDecoder.decode("").equals(adLoader)) {
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(adLoader)) {
            return StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(adLoader)) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }

    }

    @Override
    public void onWinHandled() {

        // 上报快手API
        if (bidToken != null) {
            // bidToken is used as the win-notice URL template. Its two placeholders are replaced
            // by this adapter's eCPM and myPrice.
            double winPrice = getEcpm();
            String reportUrl = bidToken
                    .replace(StringDecoder.decode(""), String.valueOf(winPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(myPrice));
            LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + winPrice + StringDecoder.decode("") + myPrice + reportUrl);

            // Fire-and-forget win report: both callbacks only write debug logs.
            HttpClient.create(SdkFacade.getAppContext())
                    .url(reportUrl)
                    .onSuccess(response -> logError(response))
                    .onError(error -> handleError(error))
                    .build()
                    .execute();
        }


    }

    private void logError(String msg) {
        LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void handleError(VolleyError error) {
        LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }


}
