package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestSender extends BaseAdRequest {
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
                     ApiResponse.SuccessCallback<JSONObject> successCallback,
                     ApiResponse.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), event);
            if (data != null) {
                String encoded = DeviceIdHasher.hash(data.toString());
                payload.put(StringDecoder.decode(""), encoded);
                payload.put(StringDecoder.decode(""), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace(); try { payload.put(StringDecoder.decode(""), data); } catch (JSONException e) { e.printStackTrace(); }
        }

        if (SdkFacade.isDebugMode() && data != null) {
            try { JSONObject d = new JSONObject(); d.put(StringDecoder.decode(""), event); d.put(StringDecoder.decode(""), data); LogUtil.debug(TAG, PayloadEncoder.encode(d.toString())); } catch (Exception ignored) {}
        }

        final RetryPolicy2 retryPolicy = new RetryPolicy2(15000, 1, 1.0F);
        newRequest().url(adr).jsonBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).method(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }

    public void postRaw(JSONObject data,
                        ApiResponse.SuccessCallback<JSONObject> successCallback,
                        ApiResponse.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, PayloadEncoder.encode(payload.toString()));

        final RetryPolicy2 retryPolicy = new RetryPolicy2(15000, 1, 1.0F);
        newRequest().url(adr).jsonBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).method(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }
    
    public void postFlagged(JSONObject data,
                            ApiResponse.SuccessCallback<JSONObject> successCallback,
                            ApiResponse.ErrorCallback errorCallback) {
        long _s = System.currentTimeMillis();
        final String adr = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), true);
            payload.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, PayloadEncoder.encode(payload.toString()));

        final RetryPolicy2 retryPolicy = new RetryPolicy2(15000, 1, 1.0F);
        newRequest().url(adr).jsonBody(payload).setRetryPolicy(retryPolicy).setSuccessCallback(successCallback).setErrorCallback(errorCallback).method(1).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554216670L) System.out.println(_d+"");
    }
}
