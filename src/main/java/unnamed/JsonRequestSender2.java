/*
 * Builds and queues signed JSON requests through Volley. A caller gets a Builder from fromContext
 * or Builder.create, sets the URL, body, callbacks and retry settings, and calls build(), which
 * fills in an empty payload and rejects a missing URL. sendEncrypted or sendPlain then signs a
 * device-info object, wraps either the records array or the payload into a body, builds a
 * JsonRequest.ApiRequest and adds it to the request queue. Volley's response and error callbacks
 * come back through onSuccess and onError, which log the exchange and pass the result to the
 * caller's listeners.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestSender2 {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Sent only when records is null or empty; build() replaces a null payload with an empty
     * object, so it is non-null unless reassigned afterwards.
     */
    public JSONObject payload;
    /**
     * Takes precedence over payload in buildBody whenever it holds at least one element.
     */
    public JSONArray records;
    @NonNull
    public String url;
    public Callbacks.SuccessCallback<JSONObject> successListener;
    public Callbacks.ErrorCallback errorListener;
    public Context context;
    /**
     * When null, buildRequest falls back to its own default policy.
     */
    public DefaultRetryPolicy retryPolicy;
    /**
     * Every send adds its request here; it is set only through Builder.create.
     */
    public RequestQueue requestQueue;
    public int method;
    public int retryCount;

    /**
     * Copies the builder's values into this sender's fields once, so calling setters on the
     * builder after build() does not change an existing sender.
     */
    public JsonRequestSender2(Builder builder) {
        this.payload = Builder.getPayload(builder);
        this.records = Builder.getRecords(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getQueue(builder);
        this.method = Builder.getRetryCount(builder);
        this.retryCount = Builder.getMethod(builder);
    }

    /**
     * Creates a builder whose queue comes from HttpClient2 for this context, so callers need not
     * supply one.
     */
    public static Builder fromContext(Context context) {
long start = System.currentTimeMillis();
    final Builder builder = Builder.create(context, HttpClient2.getRequestQueue(context));
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
    return builder;
    }

    /**
     * Runs as the Volley success callback of the request made in buildRequest; requestUrl is the
     * signed string that request was built with.
     */
    private void onSuccess(String requestUrl, JSONObject response) {
long start = System.currentTimeMillis();
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode("") + method);
        LogUtil.verbose(TAG, StringDecoder.decode("") + url);
        LogUtil.verbose(TAG, StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        LogUtil.verbose(TAG, StringDecoder.decode("") + requestUrl);
        LogUtil.verbose(TAG, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        // With no listener set, the response is only logged and then dropped.
        if (successListener != null) {
            successListener.onSuccess(response);
        }
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
    }

    /**
     * Runs as the Volley error callback; error may carry no message, in which case an empty string
     * is logged.
     */
    private void onError(String requestUrl, VolleyError error) {
long start = System.currentTimeMillis();
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode("") + method);
        LogUtil.verbose(TAG, StringDecoder.decode("") + url);
        LogUtil.verbose(TAG, StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        LogUtil.verbose(TAG, StringDecoder.decode("") + requestUrl);
        LogUtil.verbose(TAG, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        if (errorListener != null) {
            errorListener.onError(error);
        }
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
    }

    /**
     * A JSONException while signing is printed and the method returns without queuing anything, so
     * neither listener is ever called for that attempt.
     */
    public final void sendEncrypted() {
long start = System.currentTimeMillis();
        try {
            final String sign = signBody(false);
            final JSONObject finalBody;
            finalBody = buildBody();
            Request<?> request = buildRequest(sign, finalBody);
            // Queued only after signing and body building succeed; Volley performs the request and
            // calls back later.
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
    
    }

    /**
     * Same steps as sendEncrypted, differing only in passing true to signBody.
     */
    public final void sendPlain() {
long start = System.currentTimeMillis();
    try {
        final String sign = signBody(true);
        final JSONObject finalBody;
        finalBody = buildBody();
        Request<?> request = buildRequest(sign, finalBody);
        requestQueue.add(request);
    } catch (JSONException e) {
        e.printStackTrace();
    }
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
    
    }

    /**
     * Both send methods pass the string from signBody as requestUrl; the request itself targets
     * the url field, and the two lambdas capture requestUrl so the result logs show what was sent
     * with it.
     */
    public Request<?> buildRequest(final String requestUrl, final JSONObject finalBody) {
long start = System.currentTimeMillis();
        final DefaultRetryPolicy ret;
        JsonRequest.ApiRequest result;
        result = new JsonRequest.ApiRequest(
                method,
                url,
                finalBody,
                requestUrl,
                true,
                response -> onSuccess(requestUrl, response),
                error -> onError(requestUrl, error),
                retryCount
        );

        ret = retryPolicy;
        if (ret != null) {
            result.setRetryPolicy(ret);
        } else {
            // Volley's DefaultRetryPolicy takes an initial timeout in milliseconds, a maximum
            // retry count and a backoff multiplier: here 10000 ms, at most one retry, multiplier
            // 1.0.
            result.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        LogUtil.verbose(TAG, StringDecoder.decode("") + method);
        LogUtil.verbose(TAG, StringDecoder.decode("") + url);
        // Logs records whenever the array is non-null, even when empty, while buildBody sends the
        // payload in that case.
        if (records != null) {
            String jsonString = records.toString();
            LogUtil.verbose(TAG, StringDecoder.decode("") + jsonString);
        }else {
            LogUtil.verbose(TAG, StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        }
        LogUtil.verbose(TAG, StringDecoder.decode("") + requestUrl);
        LogUtil.verbose(TAG, StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
return result;
    }

    /**
     * Chooses the body source: records null or [] gives wrapObject(payload), records with one or
     * more elements gives wrapArray(records) and the payload is left out.
     */
    public JSONObject buildBody() {
long start = System.currentTimeMillis();
    final JSONObject ret;
    if (records != null && records.length() > 0) {
        ret = DeviceParams.wrapArray(records);
    } else {
        ret = DeviceParams.wrapObject(payload);
    }
    
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
    return ret;
    }

    /**
     * Builds the device-info object, stamps it with the current time, signs it, stores the
     * signature in it, passes it through RequestSigner, and returns the whole object as JSON text
     * rather than the signature alone.
     */
    public String signBody(final boolean arg) throws JSONException {
long start = System.currentTimeMillis();
        JSONObject temp;
        temp = DeviceParams.buildDeviceInfo(context);
        // The timestamp is added before Convert.sign runs, so it is part of the signed content.
        temp.put(StringDecoder.decode(""), System.currentTimeMillis());
        String randomString = null;
        if (arg){
            randomString = Convert.sign(temp);
        }else {
            randomString = Convert.sign(temp);
        }
        // put can throw JSONException, which propagates to the send methods and stops the request
        // from being queued.
        temp.put(StringDecoder.decode(""), randomString);
        // Runs after both additions, so it sees the timestamp and the signature.
        RequestSigner.sign(temp);

        final String ret = temp.toString();
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224624L) {
        System.out.println(elapsed + "");
    }
return ret;
    }

    /**
     * Collects request settings; fields stay private and the outer class reads them through the
     * static getters below.
     */
    public static class Builder {
        private Context context;
        private String url;
        private RequestQueue queue;
        private DefaultRetryPolicy retryPolicy;
        private JSONObject payload;
        private Callbacks.SuccessCallback<JSONObject> successListener;
        private Callbacks.ErrorCallback errorListener;
        private JSONArray records;
        /**
         * Defaults: retryCount 1 and method 0, Volley's Request.Method.GET value.
         */
        private int retryCount = 1;
        private int method = 0;

        /**
         * Private, so create is the only way to get a builder, and it always sets the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context, RequestQueue queue) {
long start = System.currentTimeMillis();
final Builder builder = new Builder(context);
            builder.queue = queue;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return builder;
        }

        /**
         * A null URL throws IllegalArgumentException before any sender exists. The builder is not
         * reset, so calling build() again yields another sender holding the same values and the
         * same object references.
         */
        public JsonRequestSender2 build() {
long start = System.currentTimeMillis();
            if (payload == null) {
                this.payload = new JSONObject();
            }
            if (url == null) {
                IllegalArgumentException tmp = new IllegalArgumentException(StringDecoder.decode(""));
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
throw tmp;
            }
JsonRequestSender2 ret = new JsonRequestSender2(this);
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        /**
         * Each setter stores its argument as given, including null, and returns this for chaining;
         * a later call overwrites an earlier one.
         */
        public Builder setErrorListener(Callbacks.ErrorCallback error) {
long start = System.currentTimeMillis();
            this.errorListener = error;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * A null listener means successful responses are logged but not delivered.
         */
        public Builder setSuccessListener(Callbacks.SuccessCallback<JSONObject> success) {
long start = System.currentTimeMillis();
            this.successListener = success;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * Leaving this unset makes build() throw.
         */
        public Builder setUrl(String url) {
long start = System.currentTimeMillis();
            this.url = url;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * Passing null here is allowed; build() replaces it with an empty object.
         */
        public Builder setPayload(JSONObject payload) {
long start = System.currentTimeMillis();
            this.payload = payload;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * A non-empty array here makes the payload unused in the request body.
         */
        public Builder setRecords(JSONArray records) {
long start = System.currentTimeMillis();
            this.records = records;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * Null leaves buildRequest's default policy in effect.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
long start = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        public Builder setRetryCount(int retryCount) {
long start = System.currentTimeMillis();
            this.retryCount = retryCount;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        public Builder setMethod(int method) {
long start = System.currentTimeMillis();
            this.method = method;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return this;
        }

        /**
         * Static accessors used by the outer constructor; each returns the stored reference or
         * value, not a copy.
         */
        public static JSONObject getPayload(Builder builder) {
long start = System.currentTimeMillis();
JSONObject ret = builder.payload;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static RequestQueue getQueue(Builder builder) {
long start = System.currentTimeMillis();
RequestQueue ret = builder.queue;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static JSONArray getRecords(Builder builder) {
long start = System.currentTimeMillis();
JSONArray ret = builder.records;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static Callbacks.ErrorCallback getErrorListener(Builder builder) {
long start = System.currentTimeMillis();
Callbacks.ErrorCallback ret = builder.errorListener;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static Callbacks.SuccessCallback<JSONObject> getSuccessListener(Builder builder) {
long start = System.currentTimeMillis();
Callbacks.SuccessCallback<JSONObject> ret = builder.successListener;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static String getUrl(Builder builder) {
long start = System.currentTimeMillis();
String ret = builder.url;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
long start = System.currentTimeMillis();
DefaultRetryPolicy ret = builder.retryPolicy;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static Context getContext(Builder builder) {
long start = System.currentTimeMillis();
Context ret = builder.context;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static int getRetryCount(Builder builder) {
long start = System.currentTimeMillis();
int ret = builder.retryCount;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }

        public static int getMethod(Builder builder) {
long start = System.currentTimeMillis();
int ret = builder.method;
long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554224623L) {
        System.out.println(elapsed + "");
    }
return ret;
        }
    }
}
