/*
 * Implements the in-app purchase functions on top of StatsReporter requests, with a small MMKV
 * cache of a time value, a bound code, the last fetch time and a sign. Payment calls create an
 * order on the server, then BuyCallback and the report callbacks take over until the caller is
 * notified and a buy event is tracked through sendReport. fetchUserInfo answers from memory when
 * it can and only asks the server when no positive time is cached and the last fetch is missing or
 * no longer within ClockSource's window. The stored sign is built from device info, app secret and
 * config. When it no longer matches, the whole store and the in-memory state are dropped. The
 * static accessors let the anonymous callbacks and the other callback classes read and write this
 * state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyManager implements FunctionInnerBuy {

    /**
     * Every server request made by this class goes through this object.
     */
    private final StatsReporter orderApi;

    /**
     * Store name and keys used by saveCachedTime and clearCache; the constructor and fetchUserInfo
     * pass their own decoded literals instead.
     */
    private static final String mmkvStoreName = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");
    private static final String bindCodeKey = StringDecoder.decode("");
    private static final String storeNameAlt = StringDecoder.decode("");
    private static final String signKey = StringDecoder.decode("");
    private Application application;
    private String userId;
    /**
     * A positive value lets fetchUserInfo answer without a request.
     */
    private long cachedTime;
    /**
     * Wall-clock milliseconds of the last successful reportInit; stays unchanged when that request
     * fails, so the next fetchUserInfo tries again.
     */
    private long lastFetchTime;
    /**
     * Once non-empty, bindCode accepts only this same code and never asks the server again.
     */
    private String boundCode;
    /**
     * Read only in the constructor. Later writes of a new sign go to the store but do not update
     * this field.
     */
    private String cachedSign;

    public InnerBuyManager(Application application) {
        this.application = application;
        this.orderApi = new StatsReporter(application);
        // Missing keys give 0 and "" where a default is passed; the other two reads use MMKV's own
        // defaults.
        MMKV store = KvStoreProvider.getStore(StringDecoder.decode(""));
        this.cachedTime = store.decodeLong(StringDecoder.decode(""), 0L);
        this.lastFetchTime = store.decodeLong(StringDecoder.decode(""));
        this.boundCode = store.decodeString(StringDecoder.decode(""), "");
        this.cachedSign = store.decodeString(StringDecoder.decode(""));
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void fetchAllRecords(ResultCallback8<JSONArray> resultCallback8, ErrorCallback errorCallback) {
        // A null id asks for the records without narrowing them to one id.
        queryRecords(null, resultCallback8, errorCallback);
    }

    @Override
    public void payInActivity(Activity activity, int i, FunctionInnerBuy.PayParams params, ResultCallback8<FunctionInnerBuy.PayResult> resultCallback8, ErrorCallback errorCallback) {
        // Only types 0, 1 and 2 are accepted; any other value fails at once with code -1 and no
        // request.
        if (i != 0 && i != 1 && i != 2) {
            errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
            return;
        }
        if (i == 0) {
            // type 0 is handled as type 1
            i = 1;
        }

        // The order is created on the server first. Its JSON reply goes to BuyCallback, which
        // starts the actual payment. A network failure is converted by BuyResult.of, logged with
        // its code, and passed on. Example: i = 0 becomes 1, so the order is sent with type 1 and
        // paid through WechatPayService.
        orderApi.reportDetail(this.userId, params.getAppKey(), params.getToken(), i, params.getCode(), new BuyCallback(this, errorCallback, i, resultCallback8, activity), error -> {
            BuyResult parsed = BuyResult.of(error);
            AdTraceLog.logCodeStatus(parsed.getCode(), StringDecoder.decode("") + parsed.getMessage());
            errorCallback.onError(parsed);
        });
    }

    @Override
    public void payWithTopActivity(FunctionInnerBuy.PayParams params, ResultCallback8<FunctionInnerBuy.PayResult> resultCallback8, ErrorCallback errorCallback) {
        // Always uses type 1, whose path in BuyCallback takes the Application rather than this
        // activity.
        payInActivity(ActivityUtils.getTopActivity(), 1, params, resultCallback8, errorCallback);
    }

    @Override
    public void checkAndPay(FunctionInnerBuy.PayParams params, ResultCallback8<FunctionInnerBuy.PayResult> resultCallback8, ErrorCallback errorCallback) {
        // The flow stops with -1 when the checked package is not installed, before any request is
        // sent.
        if (!PackageUtils.isAppInstalled(this.application,
                StringDecoder.decode(""))) {
            errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
            return;
        }
        this.orderApi.reportEvent(this.userId, params.getAppKey(), 2, new Callbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
                    return;
                }
                String string = object.optString(StringDecoder.decode(""));
                String string2 = object.optString(StringDecoder.decode(""));
                long optLong = object.optLong(StringDecoder.decode(""));
                // As in BuyCallback, the time is saved before the token is hashed, so it survives
                // a later failure.
                InnerBuyManager.persistTime(InnerBuyManager.this, optLong);
                try {
                    String decodeBase64ToString = DeviceIdHasher.hash(string);
                    // Success is reported right after the settings screen is launched, without
                    // waiting for any outcome from it. This path also sends no buy event through
                    // sendReport.
                    ServiceLocator.get(PermissionHelper3.class).launchSettings(SdkFacade.getAppContext(), decodeBase64ToString);
                    FunctionInnerBuy.PayResult payResult = new FunctionInnerBuy.PayResult();
                    payResult.setOrderId(string2);
                    resultCallback8.onSuccess(payResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
                }
            }
        }, error -> errorCallback.onError(BuyResult.of(error)));
    }

    @Override
    public void fetchProductList(ResultCallback8<JSONArray> resultCallback8, ErrorCallback errorCallback) {
        this.orderApi.reportNotice(this.userId, object -> {
            // A reply without the array field fails with -1 instead of passing an empty list.
            JSONArray optJSONArray = object.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray != null) {
                resultCallback8.onSuccess(optJSONArray);
            } else {
                errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
            }

        }, error -> errorCallback.onError(BuyResult.of(error)));
    }

    @Override
    public void bindCode(final String code, final ResultCallback8<String> resultCallback8, final ErrorCallback errorCallback) {
        // Checks run in order: empty code, then an existing bound code, then the server. An empty
        // code is reported only when an error callback was given.
        if (TextUtils.isEmpty(code)) {
            if (errorCallback != null) {
                errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
                return;
            }
            return;
        } else if (!TextUtils.isEmpty(this.boundCode)) {
            // Rebinding the same code succeeds locally; a different code fails with 2, matching
            // the server's own code 2 below.
            if (this.boundCode.equals(code)) {
                resultCallback8.onSuccess(StringDecoder.decode(""));
                return;
            } else {
                errorCallback.onError(new BuyResult(2, StringDecoder.decode("")));
                return;
            }
        } else {
            orderApi.reportMessage(code, new Callbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    int optInt = object.optInt(StringDecoder.decode(""));
                    // Server result 1 binds the code in memory and in the store. Results 2 and 3
                    // keep their numbers, and any other value becomes 0. Example: a reply with 5
                    // ends with BuyResult code 0.
                    if (optInt == 1) {
                        InnerBuyManager.setBoundCode(InnerBuyManager.this, code);
                        KvStoreProvider.getStore(StringDecoder.decode("")).encode(StringDecoder.decode(""), code);
                        resultCallback8.onSuccess(StringDecoder.decode(""));
                        return;
                    } else if (optInt == 2) {
                        errorCallback.onError(new BuyResult(2, StringDecoder.decode("")));
                        return;
                    } else if (optInt != 3) {
                        errorCallback.onError(new BuyResult(0, StringDecoder.decode("")));
                        return;
                    } else {
                        errorCallback.onError(new BuyResult(3, StringDecoder.decode("")));
                        return;
                    }
                }
            }, new Callbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Network failures here always use code 500 with the Volley message, unlike
                    // the other methods, which use BuyResult.of.
                    errorCallback.onError(new BuyResult(500, error.getMessage()));
                }
            });
        }
    }

    @Override
    public void queryRecords(String id, ResultCallback8<JSONArray> resultCallback8, ErrorCallback errorCallback) {
        this.orderApi.reportRecord(id, obj -> {
            JSONArray optJSONArray = obj.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray != null) {
                resultCallback8.onSuccess(optJSONArray);
                return;
            }
            errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
        }, error -> errorCallback.onError(BuyResult.of(error)));

    }

    @Override
    public void queryOrder(String id, ResultCallback8<FunctionInnerBuy.OrderStatus> resultCallback8, ErrorCallback errorCallback) {
        this.orderApi.reportStart(id, new Callbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The whole reply is mapped by fastjson onto OrderStatus. A null result ends with
                // -1.
                FunctionInnerBuy.OrderStatus status = JSON.parseObject(jsonObject.toString(), FunctionInnerBuy.OrderStatus.class);
                if (status != null) {
                    resultCallback8.onSuccess(status);
                    return;
                }
                errorCallback.onError(new BuyResult(-1, StringDecoder.decode("")));
            }
        }, new Callbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                errorCallback.onError(BuyResult.of(volleyError));
            }
        });
    }

    @Override
    public void fetchUserInfo(final ResultCallback8<FunctionInnerBuy.UserStatus> resultCallback8) {
        // A stored sign that differs from the current one clears the whole store and resets
        // memory, so the branches below treat the user as never fetched. An empty or missing
        // stored sign skips this check.
        if (!TextUtils.isEmpty(this.cachedSign) && !buildSign().equals(this.cachedSign)) {
            clearCache();
            this.cachedTime = 0;
            this.boundCode = "";
            this.lastFetchTime = 0;
        }
        // A positive cached time is returned as is, together with the bound code.
        if (this.cachedTime > 0) {
            FunctionInnerBuy.UserStatus userStatus = new FunctionInnerBuy.UserStatus();
            userStatus.setTime(this.cachedTime);
            userStatus.setCode(this.boundCode);
            resultCallback8.onSuccess(userStatus);
        } else if (this.lastFetchTime <= 0 || !ClockSource.isWithin(System.currentTimeMillis(), this.lastFetchTime)) {
            this.orderApi.reportInit(new Callbacks.SuccessCallback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject jSONObject) {
                    String optString = jSONObject.optString(StringDecoder.decode(""));
                    long optLong = jSONObject.optLong(StringDecoder.decode(""));
                    // A code equal to this decoded literal is treated as no code and stored as "".
                    if (StringDecoder.decode("")
                            .equals(optString)) {
                        optString = "";
                    }

                    FunctionInnerBuy.UserStatus innerInfoNew = new FunctionInnerBuy.UserStatus();
                    innerInfoNew.setTime(optLong);
                    innerInfoNew.setCode(optString);
                    InnerBuyManager.setCachedTime(InnerBuyManager.this, optLong);
                    InnerBuyManager.setBoundCode(InnerBuyManager.this, optString);
                    InnerBuyManager.setLastFetchTime(InnerBuyManager.this, System.currentTimeMillis());
                    MMKV store = KvStoreProvider.getStore(StringDecoder.decode(""));
                    store.encode(StringDecoder.decode(""), optLong);
                    store.encode(StringDecoder.decode(""), optString);
                    store.encode(StringDecoder.decode(""), InnerBuyManager.getLastFetchTime(InnerBuyManager.this));
                    // The current sign is saved with the fresh values, so a later device or config
                    // change is found by the check above.
                    store.encode(StringDecoder.decode(""), InnerBuyManager.getSign(InnerBuyManager.this));
                    resultCallback8.onSuccess(innerInfoNew);
                }
            }, new Callbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    // A failed request still reports success, with time 0 and an empty code.
                    // lastFetchTime is left as it was, so the next call asks again.
                    FunctionInnerBuy.UserStatus userStatus = new FunctionInnerBuy.UserStatus();
                    userStatus.setTime(0L);
                    userStatus.setCode("");
                    resultCallback8.onSuccess(userStatus);
                }
            });
        } else {
            FunctionInnerBuy.UserStatus userStatus = new FunctionInnerBuy.UserStatus();
            userStatus.setTime(this.cachedTime);
            userStatus.setCode(this.boundCode);
            resultCallback8.onSuccess(userStatus);
        }
    }

    private String buildSign() {
        String deviceInfo = DeviceParams.buildDeviceInfo(application).optString(StringDecoder.decode(""));
        // Plain concatenation with no separator: the device info field, then the app secret, then
        // the config value.
        return deviceInfo + AppConfig.appSecret() + SdkFacade.getConfig().getValue();
    }

    /**
     * Static entry used by the report callbacks to send a buy event through this manager.
     */
    public static void reportBuy(InnerBuyManager cachedManager, String orderNo, int payType, int code, String status) {
        cachedManager.sendReport(orderNo, payType, code, status);
    }

    private void sendReport(String orderNo, int payType, int code, String status) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), orderNo);
            obj.put(StringDecoder.decode(""), payType);
            obj.put(StringDecoder.decode(""), code);
            obj.put(StringDecoder.decode(""), status);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        ServiceLocator.get(DeviceInfoProvider.class).trackEvent(StringDecoder.decode(""), obj);
    }

    public static long getLastFetchTime(InnerBuyManager manager) {
        return manager.lastFetchTime;
    }

    public static Application getApplication(InnerBuyManager manager) {
        return manager.application;
    }

    /**
     * Changes memory only; callers that want the code kept write it to the store themselves.
     */
    public static String setBoundCode(InnerBuyManager manager, String code) {
        manager.boundCode = code;
        return code;
    }

    /**
     * Unlike setCachedTime, this also persists the value and a fresh sign.
     */
    public static void persistTime(InnerBuyManager manager, long value) {
        manager.saveCachedTime(value);
    }

    private void saveCachedTime(long time) {
        cachedTime = time;
        MMKV store = KvStoreProvider.getStore(mmkvStoreName);
        store.encode(timeKey, time);
        // The sign is written alongside the time so both describe the same device and config
        // state.
        store.encode(signKey, buildSign());
    }

    public static long setCachedTime(InnerBuyManager manager, long value) {
        manager.cachedTime = value;
        return value;
    }

    public static long setLastFetchTime(InnerBuyManager manager, long value) {
        manager.lastFetchTime = value;
        return value;
    }

    private void clearCache() {
        // Removes every key in the store named by mmkvStoreName, not just the ones this class
        // wrote.
        KvStoreProvider.getStore(mmkvStoreName).clearAll();
    }

    public static String getSign(InnerBuyManager manager) {
        return manager.buildSign();
    }
}
