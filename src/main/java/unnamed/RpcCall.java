/*
 * Volley POST request that carries a GDTS2SBiddingBean.Message body and an optional sign header.
 * It is configured through the nested Builder, and submit adds it to the queue from HttpClient2.
 * On reply, parseNetworkResponse calls the static parseFrom(byte[]) on the prototype's class by
 * reflection, so the prototype only names the result type. deliverResponse then hands the parsed
 * object to the success listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务端网关发送一条 protobuf 消息，按原型的类型解析返回的 protobuf 消息
 */
public class RpcCall<T> extends Request<T> {

    private final Context context;
    private final T prototype;
    private final byte[] body;
    private final String sign;
    private final Response.Listener<T> successListener;

    private RpcCall(Builder<T> builder) {
        // Volley receives the error listener here and reports network and parse errors to it.
        super(Method.POST, StringDecoder.decode(""), builder.errorListener);
        this.context = builder.context;
        this.prototype = builder.prototype;
        // The message is serialized once, at construction. A null body sends an empty byte array.
        this.body = builder.body != null ? builder.body.toByteArray() : new byte[0];
        this.sign = builder.sign;
        this.successListener = builder.successListener;
        // Uses the default timeout and backoff multiplier with the builder's retry count. An unset
        // count is 0, which means a single attempt with no retries.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, builder.retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public static <T> Builder<T> newBuilder(Context context, T prototype) {
        return new Builder<>(context, prototype);
    }

    /**
     * Hands this request to the queue that HttpClient2 returns for the stored context; Volley then
     * runs it off the calling thread.
     */
    public void submit() {
        HttpClient2.getRequestQueue(context).add(this);
    }

    @Override
    public String getBodyContentType() {
        return StringDecoder.decode("");
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds a new map on each call. Without a sign, this class adds no headers.
        Map<String, String> headers = new HashMap<>();
        if (sign != null) {
            headers.put(StringDecoder.decode(""), sign);
        }
        return headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A null prototype, a class without a public static parseFrom(byte[]) or a failed
            // parse each throw here and become a ParseError.
            T result = (T) prototype.getClass().getMethod("parseFrom", byte[].class).invoke(null, (Object) response.data);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a success listener, the parsed result is dropped.
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final T prototype;
        private GDTS2SBiddingBean.Message body;
        private String sign;
        private int retries;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;

        /**
         * Package-private, so code outside the package starts a builder with RpcCall.newBuilder.
         */
        Builder(Context context, T prototype) {
            this.context = context;
            this.prototype = prototype;
        }

        public Builder<T> setBody(GDTS2SBiddingBean.Message body) {
            this.body = body;
            return this;
        }

        public Builder<T> setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * The count is passed to DefaultRetryPolicy; for example, 2 allows up to three attempts in
         * all.
         */
        public Builder<T> setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder<T> setSuccessListener(Response.Listener<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RpcCall<T> build() {
            return new RpcCall<>(this);
        }
    }
}
