/*
 * Sends one uncached GET text request through the shared queue from HttpClient2 and hands the body
 * or the error to optional listeners. A Builder collects the context, url and listeners, and build
 * fixes them in an immutable client. execute can be called on that client more than once; each
 * call queues a new request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 简单的 GET 文本请求（竞价通知、配置拉取）
 */
public class HttpClient {

    private final Context context;
    private final String url;
    private final Response.Listener<String> successListener;
    private final Response.ErrorListener errorListener;

    private HttpClient(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Same as create: each call returns a new Builder, not a shared instance.
     */
    public static Builder getInstance(Context context) {
        return new Builder(context);
    }

    public void execute() {
        // A null url is sent as an empty string, so a request is still queued and its outcome goes
        // to the listeners.
        StringRequest request = new StringRequest(Request.Method.GET, url == null ? "" : url,
                response -> {
                    // Either listener may be left unset; a missing one simply drops that outcome.
                    if (successListener != null) {
                        successListener.onResponse(response);
                    }
                },
                error -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
        // Turns off Volley's response cache for this request, so each execute goes to the network.
        request.setShouldCache(false);
        // The shared queue is created on first use with this client's context.
        HttpClient2.getRequestQueue(context).add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> successListener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Alias of url, kept for callers that name the HTTP method.
         */
        public Builder get(String url) {
            return url(url);
        }

        public Builder onSuccess(Response.Listener<String> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder onError(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
