/*
 * Builds request URLs as base address + module path + function name and sends JSON through a
 * JsonRequest builder. Subclasses override getPath, and if needed getBaseUrl or newRequest, to
 * target their module. postJson and getJson use the same function name, so they differ only in
 * HTTP method. Every send path goes through send, which puts an empty JSON object in place of a
 * null body before building and executing.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * SDK 接口请求的基类：地址由服务器地址、模块路径和接口名拼成，请求走 JsonRequest
 */
public abstract class BaseAdRequest {
    protected final Context context;

    public BaseAdRequest(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return AppConfig.baseUrl();
    }

    /**
     * Empty by default, so buildUrl yields the base address followed directly by the function
     * name.
     */
    public String getPath() {
        return "";
    }

    public String getChannelId() {
        return SdkFacade.getChannel();
    }

    public String getAppKey() {
        return AppConfig.appKey();
    }

    public String getToken() {
        return null;
    }

    /**
     * Plain concatenation with no separator added: with path "/x/" and function "y", the URL is
     * the base address followed by "/x/y".
     */
    public String buildUrl(String function) {
        return getBaseUrl() + getPath() + function;
    }

    public BaseRequest.RequestBuilder<JsonRequest, JSONObject> newRequest() {
        return JsonRequest.newBuilder(context);
    }

    public void sendRequest(String url, JSONObject data, Callbacks.SuccessCallback<JSONObject> successCallback,
                            Callbacks.ErrorCallback errorCallback) {
        send(Request.Method.POST, url, data, successCallback, errorCallback);
    }

    public void postJson(JSONObject data, Callbacks.SuccessCallback<JSONObject> successCallback,
                         Callbacks.ErrorCallback errorCallback) {
        send(Request.Method.POST, buildUrl(StringDecoder.decode("")), data, successCallback, errorCallback);
    }

    public void getJson(JSONObject data, Callbacks.SuccessCallback<JSONObject> successCallback,
                        Callbacks.ErrorCallback errorCallback) {
        send(Request.Method.GET, buildUrl(StringDecoder.decode("")), data, successCallback, errorCallback);
    }

    /**
     * Results reach the caller only through the two callbacks; nothing is returned or awaited
     * here.
     */
    private void send(int method, String url, JSONObject data, Callbacks.SuccessCallback<JSONObject> successCallback,
                      Callbacks.ErrorCallback errorCallback) {
        newRequest().setUrl(url).setBody(data != null ? data : new JSONObject()).setMethod(method)
                .setSuccessCallback(successCallback).setErrorCallback(errorCallback).build().execute();
    }

    public String getSourceName() {
        return getPath();
    }

    public String encodeParam(String path) {
        return buildUrl(path);
    }

    public String encryptParams(String path) {
        return buildUrl(path);
    }

    public JsonRequestSender2.Builder getHttpClient() {
        return JsonRequestSender2.fromContext(context);
    }
}
