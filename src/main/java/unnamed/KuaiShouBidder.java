/*
 * One shared instance that sends a server-side bid request through RpcCall and passes the response
 * or the error message to a ResultCallback3.
 */
package unnamed;

import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

/**
 * 快手服务端竞价
 */
public final class KuaiShouBidder {

    private static final KuaiShouBidder INSTANCE = new KuaiShouBidder();

    private KuaiShouBidder() {
    }

    public static KuaiShouBidder getInstance() {
        return INSTANCE;
    }

    public void bid(String bidToken, String posId, String scene, final ResultCallback3 callback) {
        // Only the error's message text reaches the callback, so an error without a message
        // arrives as null.
        RpcCall.newBuilder(SdkFacade.getAppContext(), KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setBody(new KuaiShouS2SBiddingBean.Req(bidToken, posId, scene))
                .setRetries(1)
                .setSuccessListener(callback::onSuccess)
                .setErrorListener(error -> callback.onFail(error.getMessage()))
                .build()
                .submit();
    }
}
