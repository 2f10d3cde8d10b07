/*
 * A builder gathers the method, URL, body, retry policy and callbacks, and build hands them to the
 * subclass, whose constructor copies them here. execute asks the subclass for a concrete Volley
 * request, passing the current header JSON and the body, and adds it to the queue. The self-typed
 * generics let build return the concrete request type.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * Volley 请求的基类：由 RequestBuilder 构建，execute 时加入请求队列
 */
public abstract class BaseRequest<S extends BaseRequest<S, T>, T> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected int method;
    protected String url;
    protected JSONObject params;
    protected JSONObject defaultBody;
    protected RetryPolicy retryPolicy;
    protected Callbacks.SuccessCallback<T> successCallback;
    protected Callbacks.ErrorCallback errorCallback;
    protected int responseCode;
    protected boolean decodeResponse;
    protected int sequence;

    /**
     * Anything not set on the builder stays null, except method, which defaults to POST, and
     * decodeResponse, which defaults to true. responseCode and sequence start at 0.
     */
    protected BaseRequest(RequestBuilder<S, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        params = builder.params;
        defaultBody = builder.body;
        retryPolicy = builder.retryPolicy;
        successCallback = builder.successCallback;
        errorCallback = builder.errorCallback;
        decodeResponse = builder.decodeResponse;
    }

    public abstract Request<?> createRequest(String traceId, JSONObject body);

    public void execute() {
        // The value from setBody wins, and the builder's separate body field is used only when
        // that is null. Each call creates a new Volley request, so calling execute twice sends
        // twice.
        Request<?> request = createRequest(headerJson(), params != null ? params : defaultBody);
        requestQueue.add(request);
    }

    /**
     * Returns "" when the provider gives null or throws a RuntimeException, so a missing header
     * source does not stop the request.
     */
    private static String headerJson() {
        try {
            JSONObject headers = HeaderHolder.INSTANCE.getHeadersProvider().getHeaders();
            return headers != null ? headers.toString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public abstract static class RequestBuilder<S extends BaseRequest<S, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected JSONObject body;
        protected RetryPolicy retryPolicy;
        protected Callbacks.SuccessCallback<T> successCallback;
        protected Callbacks.ErrorCallback errorCallback;
        protected boolean decodeResponse = true;

        public RequestBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public RequestBuilder<S, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder<S, T> setBody(JSONObject params) {
            this.params = params;
            return this;
        }

        public RequestBuilder<S, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder<S, T> setSuccessCallback(Callbacks.SuccessCallback<T> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public RequestBuilder<S, T> setErrorCallback(Callbacks.ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public RequestBuilder<S, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * Replaces any policy set earlier, since the last call wins. It uses Volley's default
         * timeout and backoff multiplier with retryCount retries, so 0 means a single attempt.
         */
        public RequestBuilder<S, T> setRetryCount(int retryCount) {
            this.retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            return this;
        }

        public abstract S build();
    }
}
