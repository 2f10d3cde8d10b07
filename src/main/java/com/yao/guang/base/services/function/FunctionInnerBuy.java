/*
 * Declares the SDK's in-app purchase and payment service and gives every method a default body
 * that treats the service as unavailable. Purchase and payment calls end through their failure
 * callback with a BuyResult carrying CODE_UNAVAILABLE (-1) and an empty message. getUserId reads
 * null, and fetchUserInfo succeeds with a zero time and an empty code. Implementations may
 * override any default; the nested classes are the request, parameter and result beans passed
 * through the callbacks.
 */
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.BuyResult;
import unnamed.ErrorCallback;
import unnamed.ResultCallback8;
import unnamed.TaskExecutor;

/**
 * SDK 的内购服务：下单购买商品
 */
public interface FunctionInnerBuy {

    /**
     * Ignores activity and payType and delegates to startInnerBuy, so overriding only
     * startInnerBuy changes both entry points.
     */
    default void startActivityBuy(Activity activity, int payType, Request request,
                          ResultCallback<OrderResult> onOrdered, ResultCallback<BuyResult> onFailed) {
        startInnerBuy(request, onOrdered, onFailed);
    }

    /**
     * Never calls onOrdered. The failure is handed to TaskExecutor.execute instead of being
     * invoked inline, unlike the later defaults, which call error.onError directly on the caller's
     * thread.
     */
    default void startInnerBuy(Request request, ResultCallback<OrderResult> onOrdered, ResultCallback<BuyResult> onFailed) {
        TaskExecutor.execute(() -> onFailed.onResult(new BuyResult(CODE_UNAVAILABLE, "")), false);
    }

    /**
     * Callback type for startInnerBuy and startActivityBuy; the other methods use the imported
     * ResultCallback8 and ErrorCallback instead.
     */
    interface ResultCallback<T> {
        void onResult(T result);
    }

    class Request {
        private String goodsId;
        private int quantity;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    class OrderResult {
        private final String orderInfo;

        public OrderResult(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String orderInfo() {
            return orderInfo;
        }
    }

    // 下列服务在本应用中接不到支付渠道：默认一律以不可用失败结束（未支付），会员时长为 0
    int CODE_UNAVAILABLE = -1;

    /**
     * Stays null even after setUserId, because the default setUserId stores nothing.
     */
    default String getUserId() {
        return null;
    }

    default void setUserId(String userId) {
    }

    /**
     * This method and the following ones up to queryOrder fail synchronously through error with
     * CODE_UNAVAILABLE and never call success.
     */
    default void fetchAllRecords(ResultCallback8<JSONArray> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void payInActivity(Activity activity, int payType, PayParams params, ResultCallback8<PayResult> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void payWithTopActivity(PayParams params, ResultCallback8<PayResult> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void checkAndPay(PayParams params, ResultCallback8<PayResult> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void fetchProductList(ResultCallback8<JSONArray> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void bindCode(String code, ResultCallback8<String> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void queryRecords(String id, ResultCallback8<JSONArray> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    default void queryOrder(String id, ResultCallback8<OrderStatus> success, ErrorCallback error) {
        error.onError(new BuyResult(CODE_UNAVAILABLE, ""));
    }

    /**
     * The only default that reports success. It calls success before returning, with time 0 and an
     * empty code, and has no error path.
     */
    default void fetchUserInfo(ResultCallback8<UserStatus> success) {
        UserStatus status = new UserStatus();
        status.setTime(0L);
        status.setCode("");
        success.onSuccess(status);
    }

    @interface CommodityType {
    }

    /**
     * Parameters passed to payInActivity, payWithTopActivity and checkAndPay; the default bodies
     * never read them.
     */
    class PayParams {
        private String appKey;
        private int token;
        private String code;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getToken() {
            return token;
        }

        public void setToken(int token) {
            this.token = token;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    class PayResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * Result type for queryOrder; status is a plain int whose values are not defined here.
     */
    class OrderStatus {
        private String orderId;
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    class UserStatus {
        private long time;
        private String code;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    // 兑换码提交（AdRequestManager）：与 bindCode 同一服务
    default void submitCode(String code, unnamed.Callbacks.SuccessCallback<Object> success,
                            unnamed.Callbacks.ErrorCallback error) {
        // Adapts bindCode's ResultCallback8 and ErrorCallback pair to the Callbacks pair. Success
        // is forwarded by method reference, and a failure becomes a VolleyError built from the
        // failure object's getMessage. With the default bindCode, submitCode therefore always ends
        // in error.
        bindCode(code, success::onSuccess, result -> error.onError(new com.android.volley.VolleyError(result.getMessage())));
    }
}
