/*
 * Builds JSON bodies and posts them with method code 1 to URLs that buildUrl makes from decoded
 * path constants. post pairs an event name with the data, which is turned into its JSON text and
 * passed through DeviceIdHasher.hash, and it adds a true flag. postRaw wraps the data unchanged,
 * while postFlagged adds a true flag beside the unchanged data. The caller's success and error
 * callbacks are passed straight to the request, and each call returns once execute has been
 * called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.blankj.utilcode.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestSender extends BaseAdRequest {
    /**
     * TAG labels the debug log lines that each of the three senders writes.
     */
    private static final String TAG = StringDecoder.decode("");

    public JsonRequestSender(Context context) { super(context); }

    @Override
    public String getPath() {
        long _s = System.currentTimeMillis();
        final String method = StringDecoder.decode("");
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
        return method;
    }

    public void post(String event, JSONObject data,
                     Callbacks.SuccessCallback<JSONObject> successCallback,
                     Callbacks.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), event);
            // With null data only the event is set, so the body carries no data entry and no flag.
            if (data != null) {
                String encoded = DeviceIdHasher.hash(data.toString());
                payload.put(StringDecoder.decode(""), encoded);
                payload.put(StringDecoder.decode(""), true);
            }
        } catch (Exception ex) {
            // If hashing or a put throws, the raw data object is put under a decoded key instead.
            // The fields already added stay, and the request is still sent.
            ex.printStackTrace(); try { payload.put(StringDecoder.decode(""), data); } catch (JSONException e) { e.printStackTrace(); }
        }

        // This log is written only in debug mode and holds the unhashed data. Any failure while
        // logging is swallowed, so logging cannot stop the request.
        if (SdkFacade.isDebugMode() && data != null) {
            try { JSONObject d = new JSONObject(); d.put(StringDecoder.decode(""), event); d.put(StringDecoder.decode(""), data); LogUtil.debug(TAG, JsonUtils.formatJson(d.toString())); } catch (Exception ignored) {}
        }

        // The retry policy has a 15000 ms timeout, one retry and a backoff multiplier of 1.0.
        // Volley adds timeout times multiplier before the retry, so the second attempt waits up to
        // 30000 ms.
        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest().setUrl(adr).setBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).setMethod(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }

    /**
     * Unlike post, this logs the whole payload on every call, not only in debug mode, and it never
     * hashes the data. Android's org.json drops a key whose value is put as null, so null data
     * gives an empty body.
     */
    public void postRaw(JSONObject data,
                        Callbacks.SuccessCallback<JSONObject> successCallback,
                        Callbacks.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, JsonUtils.formatJson(payload.toString()));

        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest().setUrl(adr).setBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).setMethod(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }
    
    /**
     * This matches postRaw except that the body also carries a true flag under its own decoded
     * key.
     */
    public void postFlagged(JSONObject data,
                            Callbacks.SuccessCallback<JSONObject> successCallback,
                            Callbacks.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), true);
            payload.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, JsonUtils.formatJson(payload.toString()));

        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest().setUrl(adr).setBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).setMethod(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }
}
