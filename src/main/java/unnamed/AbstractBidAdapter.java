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

    public String bidResponse;

    public AbstractBidAdapter(Context context, AdRequest adContext, PositionConfigBean.PositionConfigItem config,
                              AdListener3 listener, AdContainer container, String posId) {
        super(context, adContext, config, listener, container, posId);
    }

    @Override
    public boolean isReady() {

        return isSdkReady();
    }

    @Override
    public void onLossHandled() {

        // 上报快手API
        if (lossReportUrl != null) {
            AdLoader existingAdLoader = currentLoader;
            String adId = existingAdLoader == null ? "" : existingAdLoader.getSource().getAdId();
            int resultCode = resolveStatusCode(adId);
            String errorMessage = StringDecoder.decode("");
            if (resultCode == 2) {
                errorMessage = resolveValue(adId);
            }
            String reportUrl = lossReportUrl
                    .replace(StringDecoder.decode(""), String.valueOf(reportPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(resultCode))
                    .replace(StringDecoder.decode(""), errorMessage);
            LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode("") + lossReportUrl);
            LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode("") + reportPrice + StringDecoder.decode("") + resultCode + StringDecoder.decode("") + errorMessage);
            LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode("") + reportUrl);

            HttpClient.create(SdkFacade.getAppContext())
                    .url(reportUrl)
                    .onSuccess(response -> logMessage(response))
                    .onError(error -> logVolleyError(error))
                    .build()
                    .execute();
        }

    }

    private void logMessage(String msg) {
        LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logVolleyError(VolleyError error) {
        LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void startBidding() {

        if (isSdkReady()) {

            String fetchedBidToken = fetchBidToken();

            if (TextUtils.isEmpty(fetchedBidToken)) { // bidToken为空无法竞价
                runAsync(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            KuaiShouBidder.getInstance()
                    .bid(fetchedBidToken,
                            posId,
                            sceneCode,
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
                                    if (originResponse.getResult() == 1 && !bidsList.isEmpty()) {
                                        KuaiShouS2SBiddingBean.AdBids bids = bidsList.get(0);

                                        // ecpm
                                        String bidEcpm = String.valueOf(bids.getBidEcpm());
                                        if (!TextUtils.isEmpty(bidEcpm)) {
                                            long ecpm = bids.getEcpm();
                                            String winNoticeUrl = bids.getWinNoticeUrl();
                                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                                            }

                                            // 重新设置竞价的winNoticeUrl和price
                                            try {
                                                originResponse = originResponse.toBuilder_3()
                                                        .setAdBids(0, originResponse.getAdBids(0).toBuilder_3()
                                                                        .setBidEcpm(ecpm)
                                                                        .setWinNoticeUrl(winNoticeUrl)
                                                                        .build_3())
                                                        .build_3();

                                                // 保存快手原始响应值，用于构建场景时回传
                                                bidResponse = JsonFormat.printToString(originResponse);
                                                Double price = (double) bids.getEcpm() / 100;
                                                reportBidResult(AbstractBidAdapter.this, bidResponse, price, winNoticeUrl, bids.getLossNoticeUrl());
                                                return;
                                            } catch (Exception e) {
                                                code = String.valueOf(512);
                                                message = StringDecoder.decode("");
                                            }

                                        }
                                    }

                                    // 竞价没得到合理结果
                                    if (TextUtils.isEmpty(code)) code = String.valueOf(512);
                                    if (TextUtils.isEmpty(message)) message = StringDecoder.decode("");
                                    reportFailure(AbstractBidAdapter.this, code, message);
                                }

                                @Override
                                public void onFail(String msg) {
                                    reportFailure(AbstractBidAdapter.this, String.valueOf(510), msg);
                                }
                            });
        } else {
            handleSdkMissing();
        }

    }

    @Override
    public boolean supportsPreload() {

        return true;
    }

    @Override
    public int calculateFloorPrice() {
        long floor = (long) Math.floor(Math.random() * 5 + 1);
        return Math.max(0, BigDecimal.valueOf(getPrice() - ((double) floor * 0.01)).multiply(new BigDecimal(100)).intValue());
    }

    @Override
    public void recordAdInfo() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdObject();
            if (null == adInfo) {
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.error(null, StringDecoder.decode(""));
            return;
        }
        if (null != adInfo.adBaseInfo) {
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

        return KsAdSDK.getLoadManager() == null ? null : KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    public KsScene.Builder buildScene() {

        KsScene.Builder scene = new KsScene.Builder(Long.parseLong(posId));

        // 透传数据
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(StringDecoder.decode(""), getRewardData());
        extraMap.put(StringDecoder.decode(""), getRewardTag());
        scene.rewardCallbackExtraData(extraMap);

        // 竞价的广告bid上报
        if (!TextUtils.isEmpty(bidResponse)) {
            scene.setBidResponse(bidResponse);
        }

        return scene;
    }

    /**
     * 回传竞价结果
     */
    public static void reportBidResult(AbstractBidAdapter self, String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {

        self.updateBidInfo(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    public static void reportFailure(AbstractBidAdapter self, String code, String message) {

        self.runAsync(code, message);

    }

    private void runAsync(String code, String message) {
        TaskExecutor.execute(() -> logAndSend(code, message));
    }

    private void logAndSend(String errorCode, String errorMsg) {

        if (hasFinished) {
            return;
        }
        onSdkMissing();
        debugLog(errorCode + StringDecoder.decode("") + errorMsg);
        onLossHandled();

    }

    public void handleExtras(Map<String, Object> extras) {

        if (extras != null) {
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
            onSdkMissing();
            debugLog(StringDecoder.decode(""));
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
        if (winReportUrl != null) {
            double winPrice = getPrice();
            String reportUrl = winReportUrl
                    .replace(StringDecoder.decode(""), String.valueOf(winPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(ownPrice));
            LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode("") + winPrice + StringDecoder.decode("") + ownPrice + reportUrl);

            HttpClient.create(SdkFacade.getAppContext())
                    .url(reportUrl)
                    .onSuccess(response -> logError(response))
                    .onError(error -> handleError(error))
                    .build()
                    .execute();
        }


    }

    private void logError(String msg) {
        LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void handleError(VolleyError error) {
        LogUtil.debug(logPrefix + StringDecoder.decode(""), StringDecoder.decode(""));
    }


}
