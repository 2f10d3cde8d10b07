/*
 * Sends three kinds of POST requests to a reporting endpoint, each with a JSON body built from
 * arguments or device state. Every request URL comes from encryptParams, which passes getBaseUrl
 * and a path to DeviceParams.buildSignString together with DeviceParams.getNameByState.
 * uploadStatus and uploadStatusWithData go through the inherited newRequest builder with callbacks
 * that log, and the second also records the outcome with AdTraceLog. uploadDeviceInfo uses
 * JsonRequest with the caller's own callbacks. Exceptions thrown inside each method's try block
 * are printed and the method returns normally.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报请求客户端，继承自 BaseAdRequest。
 */

public class ReportClient extends BaseAdRequest {


    /**
     * @param context 应用的上下文对象
     */
    public ReportClient(Context context) {
        super(context);
    }

    /**
     * 上报状态：构建请求地址，以 POST 方式发送。
     */
    public void uploadStatus(final int retryCount) {
        long startTime = System.currentTimeMillis();
        // The URL is built before the try block, so an exception from encryptParams escapes this
        // method instead of being printed.
        String url = encryptParams(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // The body holds only the count; the success callback just logs and ignores the
            // response content.
            jsonObject.put(StringDecoder.decode(""), retryCount);

            newRequest()
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setSuccessCallback(response -> {
                        long innerStartTime = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""),
                                StringDecoder.decode("")
                        );
                        long innerTime = System.currentTimeMillis() - innerStartTime;
                        if (innerTime > 1728554216533L) {
                            System.out.println(innerTime + "");
                        }
                    })
                    .setErrorCallback(error -> {
                        long innerStartTime = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + error.getMessage());
                        long innerTime = System.currentTimeMillis() - innerStartTime;
                        if (innerTime > 1728554216533L) {
                            System.out.println(innerTime + "");
                        }
                    })
                    .setMethod(Request.Method.POST)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216533L) {
            System.out.println(time + "");
        }
    }

    /**
     * 上报状态及附带数据，并记录上报是否成功
     */
    public void uploadStatusWithData(final int retryCount, final String json) {
        long startTime = System.currentTimeMillis();
        String url = encryptParams(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), retryCount);
            // json is stored as a string value, so the server receives it as one escaped string
            // rather than a nested object.
            jsonObject.put(StringDecoder.decode(""), json);
            newRequest()
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setSuccessCallback(response -> {
                        long innerStartTime = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + retryCount + StringDecoder.decode("") + json + StringDecoder.decode("")
                        );
                        // The last argument tells AdTraceLog the upload succeeded; the error
                        // callback below passes false with the same count and json.
                        AdTraceLog.logErrorCode(retryCount, json, false, true);
                        long innerTime = System.currentTimeMillis() - innerStartTime;
                        if (innerTime > 1728554216533L) {
                            System.out.println(innerTime + "");
                        }
                    })
                    .setErrorCallback(error -> {
                        long innerStartTime = System.currentTimeMillis();
                        LogUtil.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + error.getMessage());
                        AdTraceLog.logErrorCode(retryCount, json, false, false);
                        long innerTime = System.currentTimeMillis() - innerStartTime;
                        if (innerTime > 1728554216533L) {
                            System.out.println(innerTime + "");
                        }
                    })
                    .setMethod(Request.Method.POST)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216533L) {
            System.out.println(time + "");
        }
    }

    /**
     * 本方法用于返回本类的URL
     *
     * @return 本类URL
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        // The base address is decoded at every call rather than cached.
        String innerdfea = StringDecoder.decode("");
        long innerTime = System.currentTimeMillis() - startTime;
        if (innerTime > 1728554216533L) {
            System.out.println(innerTime + "");
        }
        return innerdfea;
    }

    /**
     * 上报设备信息
     *
     */
    public void uploadDeviceInfo(Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = encryptParams(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            String userAgent = IdProvider.getWebUserAgent();
            String systemUserAgent = IdProvider.getSystemPropertyValue();
            if (!TextUtils.isEmpty(userAgent)) {
                // Both user agents are encoded with the one-argument URLEncoder.encode, which uses
                // the platform default charset, and each is added only when non-empty.
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(systemUserAgent)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(systemUserAgent));
            }

            // Install time, the two secure-setting flags and the version name are always sent;
            // only the SIM and config fields depend on FeatureFlags.
            long installTime = IdProvider.getFirstInstallTime(context);
            jsonObject.put(StringDecoder.decode(""), installTime);

            jsonObject.put(StringDecoder.decode(""), IdProvider.isSecureSettingEnabled(context));
            jsonObject.put(StringDecoder.decode(""), IdProvider.isSecondarySecureSettingEnabled(context));

            jsonObject.put(StringDecoder.decode(""), IdProvider.getVersionName(context));
            // The SIM field is left out entirely when the flag disables the check, rather than
            // sent as false.
            if (!FeatureFlags.flags.isSimCheckDisabled()) {
                jsonObject.put(StringDecoder.decode(""), IdProvider.hasSimCard());
            }

            if (!FeatureFlags.flags.isConfigDisabled()) {
                // A non-empty selected id is wrapped in a one-element JSONArray; an empty or null
                // id leaves the field out.
                String id = ConfigSyncManager.getInstance().getSelectedId();
                if (!TextUtils.isEmpty(id)) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(id);
                    jsonObject.put(StringDecoder.decode(""), jsonArray);
                }
            }
            LogUtil.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + jsonObject.toString());
            // If anything above throws, execution jumps to the catch and neither listener nor
            // errorCallback is called, so callers cannot rely on one of them firing.
            JsonRequest.newBuilder(context)
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setSuccessCallback(listener)
                    .setErrorCallback(errorCallback)
                    .setMethod(Request.Method.POST)
                    .build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216533L) {
            System.out.println(time + "");
        }
    }

    /**
     * 由基础地址和传入的路径生成完整的请求地址
     *
     * @param url 路径
     * @return 请求地址
     */
    @Override
    public String encryptParams(String url) {
        long startTime = System.currentTimeMillis();
        // getBaseUrl and the state name are read on each call, so the signed URL reflects their
        // current values.
        String fullUrl = DeviceParams.buildSignString(DeviceParams.getNameByState(), getBaseUrl(), url);
        long innerTime = System.currentTimeMillis() - startTime;
        if (innerTime > 1728554216533L) {
            System.out.println(innerTime + "");
        }
        return fullUrl;
    }
}
