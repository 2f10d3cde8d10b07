/*
 * Sends an empty JSON body to one fixed path through BaseAdRequest and returns the raw JSONObject
 * to the callbacks; load simply calls fetch.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 注销功能的远程配置请求
 */
public class ConfigStore2 extends BaseAdRequest {
    /**
     * Decoded once when the class loads and reused for every request.
     */
    private static final String PATH_CONFIG = StringDecoder.decode("");

    public ConfigStore2(Context context) {
        super(context);
    }

    public void fetch(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        sendRequest(buildUrl(PATH_CONFIG), new JSONObject(), successCallback, errorCallback);
    }

    public void load(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        fetch(successCallback, errorCallback);
    }
}
