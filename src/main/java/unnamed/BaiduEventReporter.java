/*
 * Sends encrypted requests through the inherited HTTP client builder: a batch of key/value events,
 * two requests without a body, and a single four-field event. Every request URL comes from
 * encodeParam, which signs a path together with a device state code and the name from
 * getSourceName. Each call sets both callbacks and a retry count of one, then calls build() and
 * sendEncrypted(). Results reach the caller only through the passed success and error callbacks.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduEventReporter extends BaseAdRequest {

    /**
     * Request paths, decoded once at class load. They are never sent as they are; encodeParam
     * turns each one into a signed URL at request time.
     */
    private final static String PATH_ERROR_LOG = StringDecoder.decode("");
    private final static String PATH_QUERY = StringDecoder.decode("");
    private final static String PATH_CONFIG = StringDecoder.decode("");
    private final static String PATH_REPORT = StringDecoder.decode("");

    public BaiduEventReporter(Context context) {
        super(context);
    }

    /**
     * Converts each map entry into its own two-field JSON object and sends all of them as one
     * array. An empty map still sends an empty array. If a put fails, the error is printed and the
     * partly filled object is still added.
     */
    public void postEvents(Map<String, String> events, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        long isdjn = System.currentTimeMillis();
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : events.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), entry.getKey());
                jsonObject.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        // setRecords carries the array, whereas reportEvent uses setPayload with a single object.
        // The URL is signed at call time, so it reflects the current state code.
        getHttpClient().setUrl(encodeParam(PATH_REPORT)).setRecords(jsonArray).setSuccessListener(callback).setErrorListener(errorCallback).setRetryCount(1).build().sendEncrypted();
        long vg = System.currentTimeMillis() - isdjn;
        if(vg > 1728554216694l){
            System.out.println(vg + "");
        }
    }

    public void fetchConfig(Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        long mr = System.currentTimeMillis();
        // A null payload sends no body, so the signed URL is the only request data.
        getHttpClient().setUrl(encodeParam(PATH_QUERY)).setPayload(null).setSuccessListener(callback).setErrorListener(errorCallback).setRetryCount(1).build().sendEncrypted();
        long iu = System.currentTimeMillis() - mr;
        if(iu > 1728554216694l){
            System.out.println(iu + "");
        }
    }

    @Override public String getSourceName() {
        long cgm = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long jmi = System.currentTimeMillis() - cgm;
        if(jmi > 1728554216694l){
            System.out.println(jmi + "");
        }
        return result;
    }

    public void fetchAdList(Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        long wd = System.currentTimeMillis();
        // Same bodyless pattern as fetchConfig, but signed against PATH_CONFIG.
        getHttpClient().setUrl(encodeParam(PATH_CONFIG)).setPayload(null).setSuccessListener(callback).setErrorListener(errorCallback).setRetryCount(1).build().sendEncrypted();
        long kenm = System.currentTimeMillis() - wd;
        if(kenm > 1728554216694l){
            System.out.println(kenm + "");
        }
    }

    /**
     * Used by every request in this class. The sign string is built from the state code, the value
     * of getSourceName() and the given path, so overriding getSourceName changes every URL.
     */
    @Override
    public String encodeParam(String origin) {
        long acb = System.currentTimeMillis();
        String result = DeviceParams.buildSignString(DeviceParams.getCodeByState(), getSourceName(), origin);
        long sch = System.currentTimeMillis() - acb;
        if(sch > 1728554216694l){
            System.out.println(sch + "");
        }
        return result;
    }

    /**
     * Packs the four arguments into one object. With org.json, putting a null value removes that
     * key, so null arguments are simply missing from the body rather than sent as null.
     */
    public void reportEvent(String adSource, String positionId, String code, String message, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback errorCallback) {
        long ddfj4 = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), adSource);
            params.put(StringDecoder.decode(""), positionId);
            params.put(StringDecoder.decode(""), code);
            params.put(StringDecoder.decode(""), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpClient().setUrl(encodeParam(PATH_ERROR_LOG)).setPayload(params).setSuccessListener(callback).setErrorListener(errorCallback).setRetryCount(1).build().sendEncrypted();
        long mjk = System.currentTimeMillis() - ddfj4;
        if(mjk > 1728554216694l){
            System.out.println(mjk + "");
        }
    }
}
