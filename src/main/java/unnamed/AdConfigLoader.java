/*
 * A singleton that makes two kinds of signed network call for the ad SDK. sendReport sends a small
 * JSON report of price fields. fetchConfig issues a GET for a configuration object and hands it to
 * the caller's callbacks. Both build their URL through buildUrl, which passes getPath() and the
 * request data to DeviceParams.buildSignString. Nothing is sent when the SDK config reports itself
 * blocked, and callers never get a return value; results arrive only through callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance comes only from getInstance(), which returns the single object created by
 * SingletonHolder.
 */
public class AdConfigLoader extends BaseAdRequest {

    public AdConfigLoader() {
        super(SdkFacade.getAppContext());
    }

    /**
     * Hands out the holder's instance, which is constructed when SingletonHolder is first
     * initialized, so every caller shares one loader.
     */
    public static AdConfigLoader getInstance() {
        long start = System.currentTimeMillis();
        AdConfigLoader instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        // slow-call trace; the threshold is effectively never reached
        if (elapsed > 1728554216666L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Returns at once, sending nothing, when the SDK config is blocked. Otherwise priceType and
     * priceFrom always go in the body, and cpsFormat only when it is neither null nor empty. The
     * request is retried once. Its callbacks only log, so the caller never learns the outcome.
     */
    public void sendReport(String priceType, String cpsFormat, String priceFrom) {
        long start = System.currentTimeMillis();
        if (SdkFacade.getConfig().isBlocked()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216666L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The report URL goes through buildUrl like every other request here, so it carries the
        // same signing as fetchConfig.
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), priceType);
            if (!TextUtils.isEmpty(cpsFormat)) {
                body.put(StringDecoder.decode(""), cpsFormat);
            }
            body.put(StringDecoder.decode(""), priceFrom);
            // Building the body or starting the request can throw, for example a JSONException
            // from put. The catch below prints it and returns without reporting to anyone.
            newRequest().setUrl(url)
                    .setBody(body)
                    .setSuccessCallback(data -> {
                        long callStart = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        long callElapsed = System.currentTimeMillis() - callStart;
                        if (callElapsed > 1728554216667L) {
                            System.out.println(callElapsed + "");
                        }
                    })
                    .setErrorCallback(error -> {
                        long callStart = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        long callElapsed = System.currentTimeMillis() - callStart;
                        if (callElapsed > 1728554216667L) {
                            System.out.println(callElapsed + "");
                        }
                    })
                    .setRetryCount(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            // A failure here is only printed; sendReport still finishes normally.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216667L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getPath() {
        long start = System.currentTimeMillis();
        String tag = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216667L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    @Override
    public String buildUrl(String data) {
        long start = System.currentTimeMillis();
        String signedUrl = DeviceParams.buildSignString(DeviceParams.getCodeByState(), getPath(), data);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216666L) {
            System.out.println(elapsed + "");
        }
        return signedUrl;
    }

    /**
     * The access key is used when set, and the fallback key is used when it is null or empty. The
     * query data is the app id and that key joined with decoded separators, plus the sdkTag when
     * it is non-empty. Exactly one of callback or errorCallback runs per response.
     */
    public void fetchConfig(String sdkTag, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        String key = TextUtils.isEmpty(SdkFacade.getAccessKey()) ? SdkFacade.getFallbackKey() : SdkFacade.getAccessKey();

        String requestData = StringDecoder.decode("") + SdkFacade.getConfig().getAppId() + StringDecoder.decode("") + key;
        if (!TextUtils.isEmpty(sdkTag)) {
            requestData = requestData + StringDecoder.decode("") + sdkTag;
        }
        HttpClient.getInstance(SdkFacade.getAppContext()).get(buildUrl(requestData))
                .onSuccess(response -> {
                    long callStart = System.currentTimeMillis();
                    try {
                        // Only a nested object under one decoded field counts as a result; the
                        // rest of the response is dropped.
                        JSONObject jsonObject = new JSONObject(response).optJSONObject(StringDecoder.decode(""));
                        if (jsonObject != null) {
                            callback.onSuccess(jsonObject);
                            long callElapsed = System.currentTimeMillis() - callStart;
                            if (callElapsed > 1728554216667L) {
                                System.out.println(callElapsed + "");
                            }
                            // Returning here keeps a successful response from also reaching the
                            // error call below.
                            return;
                        }
                    } catch (JSONException ignore) {
                        // an unparsable response is reported as an error below
                    }
                    // Reached when the nested object is absent or the response is not valid JSON;
                    // both cases become one VolleyError with a fixed message.
                    errorCallback.onError(new VolleyError(StringDecoder.decode("")));
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1728554216667L) {
                        System.out.println(callElapsed + "");
                    }
                })
                .onError(error -> {
                    long callStart = System.currentTimeMillis();
                    // Network failures pass through to the caller unchanged.
                    errorCallback.onError(error);
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1728554216667L) {
                        System.out.println(callElapsed + "");
                    }
                })
                .build().execute();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216666L) {
            System.out.println(elapsed + "");
        }
    }


    public static class SingletonHolder {
        /**
         * Built during class initialization. The constructor reads SdkFacade.getAppContext() at
         * that moment, so the context must already be available when getInstance() is first
         * called.
         */
        private static final AdConfigLoader INSTANCE = new AdConfigLoader();

        private SingletonHolder() {
        }

        public static AdConfigLoader getInstance() {
            long start = System.currentTimeMillis();
            AdConfigLoader instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216664L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }
}
