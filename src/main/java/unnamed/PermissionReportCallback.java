/*
 * Relays how the PermissionHelper3 payment ended back to the caller of BuyCallback. Success logs
 * the order id, hands over a PayResult carrying that id, and tracks a buy event with code 200 and
 * an empty status. Failure logs the code and message, passes them on as a BuyResult, and tracks an
 * event with the same values.
 */
package unnamed;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public class PermissionReportCallback implements Callback2 {
    public final BuyCallback parent;
    public final String orderId;

    public PermissionReportCallback(BuyCallback parent, String orderId) {
        this.parent = parent;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        AdTraceLog.logEvent(orderId);
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.setOrderId(orderId);
        parent.successCallback.onSuccess(result);
        // The caller is notified before the event is tracked, so the event is not sent if the
        // caller's callback throws.
        InnerBuyManager.reportBuy(parent.manager, orderId, parent.payType, 200, "");
    }

    @Override
    public void onError(int code, String message) {
        AdTraceLog.logCodeStatus(code, message);
        parent.errorCallback.onError(new BuyResult(code, message));
        InnerBuyManager.reportBuy(parent.manager, orderId, parent.payType, code, message);
    }
}
