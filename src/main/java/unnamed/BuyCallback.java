/*
 * Carries a purchase forward once the server has answered the order request. It reads an order
 * number, a token and a time value from the JSON and stores the time through the manager. It then
 * passes the token through DeviceIdHasher.hash to the payment service chosen by payType. Each
 * service gets a callback holding this object as its parent, so the caller's success and error
 * callbacks, the manager and payType stay reachable until payment ends.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public class BuyCallback implements Callbacks.SuccessCallback<JSONObject> {
    public final InnerBuyManager manager;
    public final ErrorCallback errorCallback;
    public final int payType;
    public final ResultCallback8 successCallback;
    public final Activity activity;

    public BuyCallback(InnerBuyManager manager, ErrorCallback errorCallback, int payType, ResultCallback8 successCallback, Activity activity) {
        this.manager = manager;
        this.errorCallback = errorCallback;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // A null response ends the purchase with code -1 before any payment service is reached.
        if (jsonObject == null) {
            errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
            return;
        }

        String orderNo = jsonObject.optString(StringDecoder.decode(""));
        String token = jsonObject.optString(StringDecoder.decode(""));
        long timeStamp = jsonObject.optLong(StringDecoder.decode(""));
        // The time is stored before the token is used, so it stays saved even if hashing or
        // starting the payment throws below.
        InnerBuyManager.persistTime(this.manager, timeStamp);

        try {
            String tokenDecoded = DeviceIdHasher.hash(token);
            // payInActivity only builds this with 1 or 2, since it turns 0 into 1 and rejects
            // anything else.
            if (this.payType == 1) {
                ServiceLocator.get(WechatPayService.class).pay(InnerBuyManager.getApplication(this.manager), tokenDecoded, new WechatReportCallback(this, orderNo));
            } else if (this.payType == 2) {
                ServiceLocator.get(PermissionHelper3.class).requestPermission(this.activity, tokenDecoded, orderNo, new PermissionReportCallback(this, orderNo));
            }
        } catch (Exception e) {
            // A failure in hashing, service lookup or starting the payment is logged and reported
            // to the caller as code -1.
            AdTraceLog.logCodeStatus(-1, StringDecoder.decode(""));
            errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
        }
    }
}
