/*
 * Builds a JSON API request for Volley and passes its outcome to caller callbacks. RequestBuilder
 * puts method, URL, payload, records and retry settings on a wrapped JsonRequestSender2.Builder,
 * and keeps two JSONObject callbacks of its own that the constructor copies into final fields.
 * buildBody saves the body the superclass produces. buildRequest wraps a body in a
 * JsonRequest.ApiRequest whose response and error lambdas log the exchange and forward to the
 * inherited successListener or errorListener. Because the constructor replaces successListener, a
 * response reaches both JSONObject callbacks, and the body one gets null unless buildBody ran
 * first.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Final subclass of JsonRequestSender2 that adds body capture and a second pair of JSONObject
 * callbacks on top of the inherited listeners.
 */
public final class ApiJsonRequest extends JsonRequestSender2 {
    /**
     * Copied from the builder once, at construction, so later calls on that builder never change
     * these two fields.
     */
    private final Callbacks.SuccessCallback<JSONObject> successListener2;
    /**
     * Despite its name this is a SuccessCallback, and within this class it is called only from the
     * success path, with the request body rather than an error.
     */
    private final Callbacks.SuccessCallback<JSONObject> errorListener2;
    /**
     * Last body returned by buildBody; null until buildBody runs, and replaced on every later
     * call, so only the latest body is reported.
     */
    private JSONObject params;
    public ApiJsonRequest(RequestBuilder builder) {
        // The superclass is built from the wrapped builder first; the two listener fields are then
        // read from the same RequestBuilder.
        super(RequestBuilder.getBuilder(builder));
        successListener2 = RequestBuilder.getSuccessListener(builder);
        errorListener2 = RequestBuilder.getErrorListener(builder);
        // Hands the last built body to one listener and the response to the other
        super.successListener = new Callbacks.SuccessCallback() {
            // Calls the body listener before the response listener and skips whichever is null.
            public void handleSuccess(JSONObject object) {
                long ms = System.currentTimeMillis();
                if (getErrorListener(ApiJsonRequest.this) != null) {
                    getErrorListener(ApiJsonRequest.this).onSuccess(getParamsOf(ApiJsonRequest.this));
                }
                if (getSuccessListener(ApiJsonRequest.this) != null) {
                    getSuccessListener(ApiJsonRequest.this).onSuccess(object);
                }
                long this_ms = System.currentTimeMillis() - ms;
                if (this_ms > 1728554220763L) {
                   System.out.println(this_ms+"");
                }
            }

            // Adapts the raw SuccessCallback signature to handleSuccess; the cast throws
            // ClassCastException if a non-JSONObject value arrives, while null passes through.
            @Override
            public void onSuccess(Object object) {
                long ms = System.currentTimeMillis();
                handleSuccess(((JSONObject) object));
                long this_ms = System.currentTimeMillis() - ms;
                if (this_ms > 1728554220763L) {
                   System.out.println(this_ms+"");
                }
            }
        };
    }

    /**
     * Static accessor used by the anonymous callback; returns null when the builder had no success
     * listener.
     */
    public static Callbacks.SuccessCallback getSuccessListener(ApiJsonRequest apiJsonRequest) {
         long this_ms = System.currentTimeMillis();
        final Callbacks.SuccessCallback<JSONObject> successListener2Res = apiJsonRequest.successListener2;
         long ms2 = System.currentTimeMillis()-this_ms;
        if (ms2 > 1728554220765L) {
           System.out.println(ms2+"");
        }
        return successListener2Res;
    }

    /**
     * Returns the saved body, which is null before any buildBody call.
     */
    public static JSONObject getParamsOf(ApiJsonRequest apiJsonRequest) {
         long ms = System.currentTimeMillis();
        final JSONObject paramsLst = apiJsonRequest.params;
         long this_ms = System.currentTimeMillis()-ms;
        if (this_ms > 1728554220764L) {
           System.out.println(this_ms+"");
        }
        return paramsLst;
    }

    /**
     * Error path for a Volley call: logs method, URL, payload, tag and error message, each guarded
     * against null, then forwards the error to the inherited errorListener when one is set;
     * errorListener2 is not used here.
     */
    private void onError(String tag, VolleyError error) {
        long ms = System.currentTimeMillis();
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (errorListener != null)
            errorListener.onError(error);
        long this_ms = System.currentTimeMillis()-ms;
        if (this_ms > 1728554220764L) {
           System.out.println(this_ms+"");
        }
    }

    /**
     * Returns errorListener2, not the inherited errorListener; handleSuccess hands it the saved
     * body.
     */
    public static Callbacks.SuccessCallback getErrorListener(ApiJsonRequest apiJsonRequest) {
         long ms = System.currentTimeMillis();
        final Callbacks.SuccessCallback<JSONObject> errorListener2Res = apiJsonRequest.errorListener2;
         long this_ms = System.currentTimeMillis()-ms;
        if (this_ms > 1728554220764L) {
           System.out.println(this_ms+"");
        }
        return errorListener2Res;
    }

    /**
     * Response path: logs the exchange and the response, then calls successListener, which after
     * construction holds the callback set up in the constructor, so both JSONObject callbacks fire
     * from here.
     */
    private void onSuccess(String tag, JSONObject jsonObject) {
        long ms = System.currentTimeMillis();
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : ""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (successListener != null)
            successListener.onSuccess(jsonObject);
        long this_ms = System.currentTimeMillis()-ms;
        if (this_ms > 1728554220764L) {
           System.out.println(this_ms+"");
        }
    }

    /**
     * Wraps the given body in a JsonRequest.ApiRequest that sends its response and error to this
     * object's private onSuccess and onError with the same tag, so every log line of one call
     * carries that tag. The request is only returned, not queued, here.
     */
    @Override
    public Request<?> buildRequest(String tag, JSONObject body) {
        long ms = System.currentTimeMillis();
        Request<?> request = new JsonRequest.ApiRequest(method, url, body, tag, true,
                jsonObject -> onSuccess(tag, jsonObject),
                error -> onError(tag, error),
                super.retryCount);

        // A retryPolicy set on the superclass wins; otherwise Volley's DefaultRetryPolicy gets a
        // 30 * 1000 = 30000 ms initial timeout, 0 retries and backoff multiplier 1.0, so a single
        // attempt gives up after 30 s. retryCount goes to ApiRequest separately and is not part of
        // this policy.
        if (super.retryPolicy != null)
            request.setRetryPolicy(super.retryPolicy);
        else
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000,
                    0,
                    1.0F));

        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // When records are set they are logged in place of the payload.
        if (records != null)
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + records.toString());
        else
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        long this_ms = System.currentTimeMillis()-ms;
        if (this_ms > 1728554220764L) {
           System.out.println(this_ms+"");
        }
        return request;
    }


    /**
     * Delegates body building to the superclass and keeps the result in params, so a later success
     * can give that same body to errorListener2.
     */
    @Override
    public JSONObject buildBody() {
        long ms = System.currentTimeMillis();
        final JSONObject bodyRes = super.buildBody();
        params = bodyRes;
        long res = System.currentTimeMillis()-ms;
        if (res > 1728554220764L) {
           System.out.println(res+"");
        }
        return bodyRes;
    }

    /**
     * Collects settings for an ApiJsonRequest: transport settings go to the wrapped
     * JsonRequestSender2.Builder, while the two JSONObject callbacks stay here until build. Every
     * setter returns this so calls can be chained.
     */
    public static class RequestBuilder {
        private final JsonRequestSender2.Builder builder;
        private Callbacks.SuccessCallback<JSONObject> successListener;
        private Callbacks.SuccessCallback<JSONObject> errorListener;

        /**
         * The Context is used only to obtain the inner builder through
         * JsonRequestSender2.fromContext.
         */
        public RequestBuilder(Context context) {
            builder = JsonRequestSender2.fromContext(context);
        }

        /**
         * Static accessors read by the ApiJsonRequest constructor; a listener that was never set
         * comes back as null.
         */
        public static JsonRequestSender2.Builder getBuilder(RequestBuilder requestBuilder) {
             long this_ms = System.currentTimeMillis();
            final JsonRequestSender2.Builder resBuilder = requestBuilder.builder;
             long ms = System.currentTimeMillis()-this_ms;
            if (ms > 1728554220764L) {
               System.out.println(ms+"");
            }
            return resBuilder;
        }

        public static Callbacks.SuccessCallback getErrorListener(RequestBuilder requestBuilder) {
             long ms = System.currentTimeMillis();
            final Callbacks.SuccessCallback<JSONObject> errorListenerRes = requestBuilder.errorListener;
             long this_ms = System.currentTimeMillis()-ms;
            if (this_ms > 1728554220764L) {
               System.out.println(this_ms+"");
            }
            return errorListenerRes;
        }

        public static Callbacks.SuccessCallback getSuccessListener(RequestBuilder requestBuilder) {
             long ms = System.currentTimeMillis();
            final Callbacks.SuccessCallback<JSONObject> successListenerRes = requestBuilder.successListener;
             long this_ms = System.currentTimeMillis()-ms;
            if (this_ms > 1728554220764L) {
               System.out.println(this_ms+"");
            }
            return successListenerRes;
        }

        /**
         * Stored here and copied to errorListener2 by build, so it receives the request body on
         * success; it is unrelated to setErrorCallback.
         */
        public RequestBuilder setErrorListener(Callbacks.SuccessCallback<JSONObject> errorListener) {
             long ms = System.currentTimeMillis();
            this.errorListener = errorListener;
             long res = System.currentTimeMillis()-ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }

        /**
         * Replaces the 30 s, no-retry default that buildRequest would otherwise apply.
         */
        public RequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
             long this_ms = System.currentTimeMillis();
            builder.setRetryPolicy(retryPolicy);
             long res = System.currentTimeMillis()-this_ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }

        /**
         * Passed to the inner builder; when non-null, buildRequest logs these records instead of
         * the payload.
         */
        public RequestBuilder setRecords(JSONArray records) {
             long this_ms = System.currentTimeMillis();
            builder.setRecords(records);
             long res = System.currentTimeMillis()-this_ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }

        public RequestBuilder setMethod(int method) {
             long this_ms = System.currentTimeMillis();
            builder.setMethod(method);
             long res = System.currentTimeMillis()-this_ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }

        public RequestBuilder setSuccessListener(Callbacks.SuccessCallback<JSONObject> successListener) {
             long this_ms = System.currentTimeMillis();
            this.successListener = successListener;
             long ms = System.currentTimeMillis()-this_ms;
            if (ms > 1728554220764L) {
               System.out.println(ms+"");
            }
            return this;
        }

        public RequestBuilder setRetryCount(int retryCount) {
             long ms = System.currentTimeMillis();
            builder.setRetryCount(retryCount);
             long res = System.currentTimeMillis()-ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }

        /**
         * Each call makes a new ApiJsonRequest that copies the listeners set so far; setting
         * listeners on this builder afterwards does not change requests already built.
         */
        public ApiJsonRequest build() {
             long this_ms = System.currentTimeMillis();
            final ApiJsonRequest apiJsonRequestRes = new ApiJsonRequest(this);
             long res = System.currentTimeMillis()-this_ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return apiJsonRequestRes;
        }

        /**
         * Goes to the inner builder as its error listener, unlike setErrorListener, whose callback
         * is kept here and runs on success.
         */
        public RequestBuilder setErrorCallback(Callbacks.ErrorCallback errorCallback) {
             long this_ms = System.currentTimeMillis();
            builder.setErrorListener(errorCallback);
             long ms = System.currentTimeMillis()-this_ms;
            if (ms > 1728554220764L) {
               System.out.println(ms+"");
            }
            return this;
        }

        public RequestBuilder setUrl(String url) {
             long ms = System.currentTimeMillis();
            builder.setUrl(url);
             long this_ms = System.currentTimeMillis()-ms;
            if (this_ms > 1728554220764L) {
               System.out.println(this_ms+"");
            }
            return this;
        }

        public RequestBuilder setPayload(JSONObject body) {
             long ms = System.currentTimeMillis();
            builder.setPayload(body);
             long res = System.currentTimeMillis()-ms;
            if (res > 1728554220764L) {
               System.out.println(res+"");
            }
            return this;
        }
    }
}
