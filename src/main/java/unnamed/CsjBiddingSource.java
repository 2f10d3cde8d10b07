/*
 * Requests a server-to-server bid for one ad slot and reports the outcome to a ResultCallback3 as
 * a CSJS2SBiddingBean.Resp or as a failure message. requestBid is the entry point. A flag from
 * AdConfigManager2 decides which of two protobuf request shapes it sends. Each path builds a
 * ProtobufRequest with a URL, one retry and success and error handlers, then executes it. The
 * custom path turns its own BidResponse into the standard Resp, so callers see one response type
 * whichever path ran. Both paths use the `context` inherited from AdSourceBase, which the
 * constructor fills from SdkFacade.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class CsjBiddingSource extends AdSourceBase {

    /**
     * Lazy holder idiom: the JVM initializes this class only on first access, so the private
     * constructor runs once, and class initialization makes that thread-safe.
     */
    public static class InstanceHolder {
        private static final CsjBiddingSource instance = new CsjBiddingSource();

        private InstanceHolder() {
        }

        public static CsjBiddingSource getInstance() {
            long startTime = System.currentTimeMillis();
            CsjBiddingSource returnValue = instance;
            long duration = System.currentTimeMillis() - startTime;
            if (duration >1728554223543L) {
                System.out.println(""+duration);
                }
            return returnValue;
        }
    }

    /**
     * The app context must be available from SdkFacade by the time getInstance is first called,
     * because the singleton is built then.
     */
    private CsjBiddingSource() {
        super(SdkFacade.getAppContext());
    }

    /**
     * Delegates to the holder, so the instance is created on the first call here, not when the
     * outer class loads.
     */
    public static CsjBiddingSource getInstance() {
        long startTime = System.currentTimeMillis();
        CsjBiddingSource returnValue = InstanceHolder.getInstance();
        long duration = System.currentTimeMillis() - startTime;
        if (duration >1728554223544L) {
            System.out.println(""+duration);
            }
        return returnValue;
    }

    @Override
    public String getPlatformName() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration >1728554223544L) {
            System.out.println(""+duration);
            }
        return null;
    }

    /**
     * When the flag is true the custom path runs and uses ip. When it is false the standard path
     * runs and ip is ignored. Nothing is returned, so results arrive only through the callback.
     */
    public void requestBid(String token, String slotId, String outTradeNo, String ip, ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager2.getInstance().isEnabledFlag()) {
            requestCustomBid(token, slotId, outTradeNo, ip, callback);
        } else {
            requestStandardBid(token, slotId, outTradeNo, callback);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration >1728554223544L) {
            System.out.println(""+duration);
            }
    }

    /**
     * The token goes through StringDecoder.decode. The slot entry joins the configured app id,
     * slotId and outTradeNo in that order, with decoded separators between them. The URL comes
     * from DeviceParams.buildSignString using the version from getVersionByState. Responses are
     * parsed against the Resp default instance.
     */
    private void requestStandardBid(String token, String slotId,
                                    String outTradeNo,
                                    ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ProtobufRequest<CSJS2SBiddingBean.Resp> request =
                ProtobufRequest.newBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringDecoder.decode(token))
                        .addAdsLots(StringDecoder.decode("") + SdkFacade.getConfig().getAppId() +
                                StringDecoder.decode("") +
                                slotId + StringDecoder.decode("") + outTradeNo).build())
                .setUrl(DeviceParams.buildSignString(DeviceParams.getVersionByState(), StringDecoder.decode(""), StringDecoder.decode("")))
                .setRetryCount(1)
                .setSuccessCallback(response -> {
                    long startTime1 = System.currentTimeMillis();
                    // Checking isEnabled first skips the JsonFormat serialization of the whole
                    // response when logging is off.
                    if (LogUtil.isEnabled()) {
                        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") +
                                JsonFormat.printToString(response));
                    }
                    callback.onSuccess(response);
                    long duration1 = System.currentTimeMillis() - startTime1;
                    if (duration1 >1728554223544L) {
                        System.out.println(""+duration1);
                        }
                }).setErrorCallback(error -> {
                    long startTime1 = System.currentTimeMillis();
                    // Only the error's message is forwarded, so callers get a string rather than
                    // the error object.
                    callback.onFail(error.getMessage());
                    long duration1 = System.currentTimeMillis() - startTime1;
                    if (duration1 >1728554223544L) {
                        System.out.println(""+duration1);
                        }
                }).build();
        // Both handlers are registered on the builder before execute, so neither outcome can come
        // in unhandled.
        request.execute();
        long duration = System.currentTimeMillis() - startTime;
        if (duration >1728554223544L) {
            System.out.println(""+duration);
            }
    }

    /**
     * Uses enableRaw and the BidResponse default instance. The request id comes from
     * ErrorReporter.getDeviceId, and the slot id joins app id, slotId and outTradeNo in the same
     * order as the standard path.
     */
    private void requestCustomBid(String token, String slotId,
                                  String outTradeNo, String ip,
                                  ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ProtobufRequest<CSJS2SBiddingCustomBean.BidResponse> request =
                ProtobufRequest.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                        .enableRaw()
                .setMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringDecoder.decode(ErrorReporter.getDeviceId()))
                        .setAdxName(StringDecoder.decode(""))
                        .setIp(StringDecoder.decode(ip))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(StringDecoder.decode("") + SdkFacade.getConfig().getAppId() +
                                        StringDecoder.decode("") + slotId +
                                        StringDecoder.decode("") + outTradeNo).build())
                        .setSdkToken(StringDecoder.decode(token)).build())
                .setUrl(StringDecoder.decode(""))
                .setRetryCount(1)
                .setSuccessCallback(response -> {
                    long startTime1 = System.currentTimeMillis();
                    // Logging here is not guarded by LogUtil.isEnabled, so every custom response
                    // is serialized to JSON.
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") +
                            JsonFormat.printToString(response));

                    // Convert the custom bid response into the standard response format
                    CSJS2SBiddingBean.Resp.Builder responseBuilder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(response.getStatusCode())
                            .setReason(response.getReason())
                            .setDesc(response.getDesc());
                    // Only the first ad is used. With no ads, the Resp carries just status code,
                    // reason and description, and price keeps its protobuf default. The stored
                    // price is divided by 100.0, so 1234 becomes 12.34.
                    if (response.getAdsCount() > 0) {
                        responseBuilder.setPrice(response.getAds(0).getPrice() / 100.0);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                        // adm and the notice URLs are copied only when the creative has at least
                        // one win or loss URL. A creative with adm but no URLs gives a Resp with a
                        // price and no adm.
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            responseBuilder.setAdm(creative.getAdm());
                            for (String url : creative.getWinNoticeUrlList()) {
                                responseBuilder.addWinNoticeUrl(url);
                            }
                            for (String url : creative.getLossNoticeUrlList()) {
                                responseBuilder.addLossNoticeUrl(url);
                            }
                        }
                    }
                    // The converted Resp is what the callback receives, which keeps the callback
                    // type the same as on the standard path.
                    CSJS2SBiddingBean.Resp result = responseBuilder.build();
                    callback.onSuccess(result);
                    long duration1 = System.currentTimeMillis() - startTime1;
                    if (duration1 >1728554223544L) {
                        System.out.println(""+duration1);
                        }
                }).setErrorCallback(error -> {
                    long startTime1 = System.currentTimeMillis();
                    // Failures are reported the same way as on the standard path, as the error's
                    // message only.
                    callback.onFail(error.getMessage());
                    long duration1 = System.currentTimeMillis() - startTime1;
                    if (duration1 >1728554223544L) {
                        System.out.println(""+duration1);
                        }
                }).build();
        request.execute();
        long duration = System.currentTimeMillis() - startTime;
        if (duration >1728554223544L) {
            System.out.println(""+duration);
            }
    }

}
