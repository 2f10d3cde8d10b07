/*
 * Sends statistics reports to a server, with one public method per kind of report. Each method
 * turns its own fixed path into a URL through the inherited buildUrl and builds a JSONObject body
 * from its arguments. It then hands the URL, the body and the caller's callbacks to a JsonRequest
 * set to one retry, and executes it. The methods return nothing, so any reply reaches the caller
 * only through the passed success and error callbacks. getAppKey and getToken override
 * BaseAdRequest hooks and supply a decoded key and the token currently held in SessionStore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>ClassName: StatsReporter</p>
 * <p>Description: 统计服务</p>
 */
public class StatsReporter extends BaseAdRequest {

    /**
     * The paths are decoded once, when the class loads, and each one is passed to buildUrl by
     * exactly one report method.
     */
    private static final String pathStart = StringDecoder.decode("");
    private static final String pathDetail = StringDecoder.decode("");
    private static final String pathRecord = StringDecoder.decode("");
    private static final String pathNotice = StringDecoder.decode("");
    private static final String pathEvent = StringDecoder.decode("");
    private static final String pathInit = StringDecoder.decode("");
    private static final String pathMessage = StringDecoder.decode("");


    /**
     * The context is kept by BaseAdRequest, and every report method passes that inherited context
     * field to JsonRequest.newBuilder.
     */
    public StatsReporter(Context context) {
        super(context);

    }

    /**
     * The body is null when uuid is null or empty, so the request goes out with no body rather
     * than an empty object; otherwise the body holds a single key mapped to uuid.
     */
    public void reportStart(String uuid, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();

        String url = buildUrl(pathStart);
        JSONObject json = null;
        // TextUtils.isEmpty is true for both null and "", so either case leaves json null.
        if (!TextUtils.isEmpty(uuid)) {
            json = new JSONObject();

            try {
                // A JSONException here is ignored, and the object is sent as it stands.
                json.put(StringDecoder.decode(""), uuid);
            } catch (JSONException e) {
            }
        }

        // Every report method builds its request the same way, with one retry; only the URL and
        // the body differ between them.
        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }


    /**
     * Has the same shape and null-body rule as reportStart, but posts to pathRecord.
     */
    public void reportRecord(String uuid, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathRecord);
        JSONObject json = null;
        if (!TextUtils.isEmpty(uuid)) {
            json = new JSONObject();

            try {
                json.put(StringDecoder.decode(""), uuid);
            } catch (JSONException e) {
            }
        }

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }



    /**
     * The body is always a non-null object. localUuid and msg are added only when non-empty, while
     * adUuid, event and step are always put. For example, ("a", "b", 3, 2, null) yields four keys
     * holding "a", "b", 3 and 2, with no message key. A null adUuid leaves its key out, because
     * org.json's put with a null value removes the name.
     */
    public void reportDetail(String localUuid, String adUuid, int event, int step, String msg, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathDetail);
        JSONObject json = new JSONObject();
        // A JSONException from any put skips the remaining puts, but the partly filled object is
        // still sent.
        try
        {
            if (!TextUtils.isEmpty(localUuid)) {

                json.put(StringDecoder.decode(""), localUuid);
            }

            String adUuid1 = StringDecoder.decode("");
            json.put(adUuid1, adUuid);

            json.put(StringDecoder.decode(""), event);
            json.put(StringDecoder.decode(""), step);
            if (!TextUtils.isEmpty(msg)) {

                String msg1 = StringDecoder.decode("");
                json.put(msg1, msg);

            }
        } catch (JSONException e)
        {
        }

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }

    /**
     * Works like reportDetail without the step and message arguments. The fourth key is always set
     * to the constant 1, and localUuid is added only when non-empty.
     */
    public void reportEvent(String localUuid, String adUuid, int event, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathEvent);
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(localUuid)) {

                json.put(StringDecoder.decode(""), localUuid);

            }

            String adUuid1 = StringDecoder.decode("");
            // adUuid is put even when empty; an empty string is stored as "", while null leaves
            // the key out.
            json.put(adUuid1, adUuid);

            json.put(StringDecoder.decode(""), event);
            json.put(StringDecoder.decode(""), 1);

        } catch (JSONException e) {
        }

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();


        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }

    /**
     * Unlike reportStart, an empty or null localUuid gives an empty object body rather than a null
     * body.
     */
    public void reportNotice(String localUuid, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathNotice);
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(localUuid)) {

                json.put(StringDecoder.decode(""), localUuid);

            }
        } catch (JSONException e) {
        }

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }

    /**
     * Takes no report data, so the body is always an empty JSONObject.
     */
    public void reportInit(Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathInit);
        JSONObject json = new JSONObject();

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }

    /**
     * localUuid is put without the emptiness check the other methods use. An empty string is
     * stored as "", while null leaves the object empty, because put with a null value removes the
     * key.
     */
    public void reportMessage(String localUuid, Callbacks.SuccessCallback<JSONObject> onSuccess, Callbacks.ErrorCallback onError) {

        long sss = System.currentTimeMillis();


        String url = buildUrl(pathMessage);
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), localUuid);
        } catch (JSONException e) {
        }

        JsonRequest jsonRequest =
                JsonRequest.newBuilder(context)
                        .setUrl(url)
                        .setBody(json)
                        .setSuccessCallback(onSuccess)
                        .setErrorCallback(onError)
                        .setRetryCount(1)
                        .build();

        jsonRequest.execute();

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

    }

    /**
     * The key is decoded again on every call; nothing is cached in this class.
     */
    @Override
    public String getAppKey() {

        long sss = System.currentTimeMillis();


        String decode = StringDecoder.decode("");

        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

        return decode;
    }
    /**
     * Returns whatever SessionStore holds at the moment of the call, so a token changed there is
     * read by the next call to this method.
     */
    @Override
    public String getToken() {

        long sss = System.currentTimeMillis();


        String decode = SessionStore.getToken();
        long eee = System.currentTimeMillis();
        long ttt = eee-sss;
        if(ttt>1728554224753L){
            System.out.println(ttt+"");
        }

        return decode;
    }

}
