/*
 * Sends a protobuf message over Volley and hands back a parsed protobuf reply of the caller's
 * chosen type. A Builder collects the request body (setMessage), the reply prototype (given to
 * newBuilder) and the raw flag, and build hands them to ProtobufRequest. createRequest wraps them
 * in a ProtoBytesRequest, which Volley runs. On delivery, that request either parses the bytes
 * straight into the prototype's type or first unwraps a NetProtobuf.Response envelope. Parsed
 * messages go to onResponse and failures to onError, which log when LogUtil is enabled and then
 * call the callbacks held by BaseRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * protobuf 请求
 */
public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {

    /**
     * Message whose type decides what the reply bytes are parsed into; only its type is used,
     * through newBuilderForType.
     */
    private final T prototype;

    /**
     * Body serialized by getBody; build rejects a null one, so it is set once the request exists.
     */
    private final Message requestMessage;

    /**
     * When true the reply bytes are the message itself; when false they are a NetProtobuf.Response
     * envelope whose data field holds it.
     */
    private boolean raw;

    /**
     * Copies the builder's state through its static accessors; the prototype cast is unchecked, so
     * a prototype of another type only fails once a callback uses the result.
     */
    public ProtobufRequest(Builder<T> builder) {
        super(builder);
        requestMessage = Builder.getMessage(builder);
        prototype = (T) Builder.getPrototype(builder);
        raw = Builder.isRaw(builder);
        sequence = 0;
    }

    /**
     * Runs after ProtoBytesRequest has parsed a reply; logs the request and the reply, then passes
     * the message to the success callback set on BaseRequest.
     */
    private void onResponse(String authToken, Message response) {
        long place0 = System.currentTimeMillis();
        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            // A null reply, or one whose class simple name matches either decoded name, is logged
            // as a fixed line instead of being printed as JSON.
            if (response == null || response.getClass().getSimpleName().equals(StringDecoder.decode("")) || response.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
            }
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Read into a local once, so the null check and the call use the same callback; with no
        // callback the reply is dropped after logging.
        Callbacks.SuccessCallback<T> listener = successCallback;
        if (listener != null) {
            ((Callbacks.SuccessCallback) listener).onSuccess(response);
        }
        long place1 = System.currentTimeMillis();
        if (place1 - place0 > 1728554224639L) {
            System.out.println(place1 - place0 + "");
        }
    }

    /**
     * Reached through Volley's deliverError, both for transport failures and for the YGServerError
     * or ParseError built in handleResponseBytes; logs the error message (empty when error is
     * null) before calling the error callback.
     */
    private void onError(String authToken, VolleyError error) {
        long place0 = System.currentTimeMillis();
        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        Callbacks.ErrorCallback errorListener = errorCallback;
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long place1 = System.currentTimeMillis();
        if (place1 - place0 > 1728554224639L) {
            System.out.println(place1 - place0 + "");
        }
    }

    /**
     * The message passed here becomes the reply prototype, not the request body; the body must
     * still be set with setMessage before build, or buildRequest throws.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T message) {
        long place0 = System.currentTimeMillis();
        // The builder is bound to the request queue HttpClient2 returns for this context.
        Builder builder = Builder.withPrototype(new Builder<>(context, HttpClient2.getRequestQueue(context)), message);
        long place1 = System.currentTimeMillis();
        if (place1 - place0 > 1728554224638L) {
            System.out.println(place1 - place0 + "");
        }
        return builder;
    }

    /**
     * 这个类作为代理请求，最主要的作用就是HTTP请求的发送、解析，将解析到的结果反馈到ProtobufRequest类中
     */
    public static class ProtoBytesRequest<T extends Message> extends Request<byte[]> {

        /**
         * Same value as Volley's Request.Method.GET.
         */
        public static final int METHOD_GET = 0;
        private final Callbacks.SuccessCallback<T> listener;
        private final MessageLite liteBody;
        private final String authToken;
        private final T prototype;
        private final boolean raw;
        /**
         * Guards the read of listener in parseMessage.
         */
        private final Object lock = new Object();

        /**
         * authToken feeds getHeaders, body feeds getBody, and prototype with raw decide how
         * handleResponseBytes parses the reply.
         */
        public ProtoBytesRequest(final int method,
                                 final String url,
                                 final String authToken,
                                 final MessageLite body,
                                 final T prototype,
                                 final boolean raw,
                                 final Callbacks.SuccessCallback<T> listener,
                                 @Nullable final Callbacks.ErrorCallback errorListener) {
            // Volley is given the error callback's onError as its error listener, or null when
            // there is none, so deliverError then reports to nobody.
            super(method, url, errorListener == null ? null : errorListener::onError);
            this.authToken = authToken;
            this.liteBody = body;
            this.listener = listener;
            this.prototype = prototype;
            this.raw = raw;
        }

        /**
         * Builds a message of the prototype's type from the payload and hands it to the listener.
         *
         * @param message body协议
         */
        private void parseMessage(ByteString message) throws InvalidProtocolBufferException {
            // Merges the payload into a fresh builder of the prototype's type; malformed bytes
            // throw InvalidProtocolBufferException, which handleResponseBytes turns into a
            // ParseError.
            long place0 = System.currentTimeMillis();
            // With no listener the payload is never parsed, so malformed data is not reported
            // either.
            if (listener != null) {
                Callbacks.SuccessCallback<T> callback;
                synchronized (lock) {
                    callback = listener;
                }
                // For the listener made in createRequest, this goes on to
                // ProtobufRequest.onResponse.
                callback.onSuccess(
                        (T) prototype
                                .newBuilderForType()
                                .mergeFrom(message).build()
                );
            }
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224637L) {
                System.out.println(place1 - place0 + "");
            }
        }

        /**
         * Keeps the body as raw bytes plus the cache entry HttpHeaderParser builds from the
         * headers; protobuf parsing waits until deliverResponse, so a bad payload surfaces there
         * rather than here.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {

            long place0 = System.currentTimeMillis();
            Response<byte[]> var;
            try {
                // Fails only if building the cache entry throws, and that becomes a ParseError for
                // Volley to deliver.
                var = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return var;
            } catch (Exception e) {
                var = Response.error(new ParseError(e));
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return var;
            }
        }

        /**
         * Content type comes from a decoded constant.
         */
        @Override
        public String getBodyContentType() {
            long place0 = System.currentTimeMillis();
            String var = StringDecoder.decode("");
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224637L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }

        /**
         * If raw, the whole body is the reply message; if not, it is an envelope whose code
         * chooses success or a server error. Any throwable on the way, including a malformed
         * envelope or a null prototype, ends as a ParseError via deliverError.
         */
        public void handleResponseBytes(byte[] body) {
            long place0 = System.currentTimeMillis();
            try {
                // ByteString.copyFrom copies the array before it is parsed.
                if (raw) {
                    parseMessage(ByteString.copyFrom(body));
                } else {
                    // Parses the outer envelope; its data field holds the serialized reply
                    // message.
                    NetProtobuf.Response respGen = NetProtobuf.Response.parseFrom(body);
                    if (LogUtil.isEnabled()) {
                        // Integer division in thousands of bytes picks the log form: 7999 bytes
                        // gives 7 and prints the whole envelope as JSON, 8000 bytes gives 8 and
                        // logs only that count.
                        int len = respGen.getData().size() / 1000;
                        if (len <= 7) {
                            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(respGen));
                        } else {
                            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + len + StringDecoder.decode(""));
                        }
                    }
                    // Code 0 means success and the data field is parsed as the reply; any other
                    // code becomes a YGServerError with the envelope's code and message.
                    if (respGen.getCode() == 0) {
                        parseMessage(respGen.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(respGen.getCode());
                        error.setMessage(respGen.getMsg());
                        deliverError(error);
                    }
                }
            } catch (Throwable e) {
                if (LogUtil.isEnabled()) {
                    e.printStackTrace();
                }
                // The ParseError is given the cause's stack trace, so logs point to where parsing
                // failed rather than to this line.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224637L) {
                System.out.println(place1 - place0 + "");
            }
        }

        /**
         * Serializes the request message on each call; with no message, null is returned and
         * Volley sends no body.
         */
        @Override
        public byte[] getBody() {
            long place0 = System.currentTimeMillis();
            if (liteBody != null) {
                byte[] var = liteBody.toByteArray();
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return var;
            } else {
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return null;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long place0 = System.currentTimeMillis();
            // With a token, the headers are a new map holding only the token under a decoded
            // header name; without one, Volley's default headers are used.
            if (!TextUtils.isEmpty(authToken)) {
                HashMap headers = new HashMap();
                headers.put(StringDecoder.decode(""), authToken);
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return headers;
            } else {
                Map var = super.getHeaders();
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224637L) {
                    System.out.println(place1 - place0 + "");
                }
                return var;
            }
        }

        /**
         * Volley calls this on its delivery thread with the bytes from parseNetworkResponse, so
         * parsing and the success or error callbacks all run there.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long place0 = System.currentTimeMillis();
            handleResponseBytes(response);
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224637L) {
                System.out.println(place1 - place0 + "");
            }
        }
    }

    /**
     * Builds the network request that carries the protobuf body.
     */
    @Override
    public Request<?> createRequest(String authToken, JSONObject params) {
        // Wraps this request's state in a ProtoBytesRequest whose callbacks go back to onResponse
        // and onError with the same authToken, so their logs match this one.
        long place0 = System.currentTimeMillis();
        Callbacks.SuccessCallback<T> successListener = response -> onResponse(authToken, response);
        Callbacks.ErrorCallback errorListener = error -> onError(authToken, error);
        final Request<?> request = new ProtoBytesRequest<>(
                method, url, authToken, requestMessage, prototype, raw, successListener, errorListener);
        // A retry policy set through the builder wins; otherwise Volley's DefaultRetryPolicy is
        // used.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // 10000 ms timeout, one retry, multiplier 1.0: the retry's timeout grows by 10000
            // times 1.0, to 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // When the inherited defaultBody is set it is logged in place of the protobuf message.
            if (defaultBody != null) {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + defaultBody.toString());
            } else {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long place1 = System.currentTimeMillis();
        if (place1 - place0 > 1728554224639L) {
            System.out.println(place1 - place0 + "");
        }
        return request;
    }

    /**
     * Sets the reply prototype, raw mode and request body on top of BaseRequest.RequestBuilder;
     * newBuilder is the only way to get one, as the constructor is private.
     */
    public static class Builder<T extends Message> extends BaseRequest.RequestBuilder<ProtobufRequest<T>, T> {

        /**
         * Set only through withPrototype, which newBuilder calls.
         */
        private T prototype;

        /**
         * Off unless enableRaw is called, so replies default to the envelope format.
         */
        private boolean raw = false;

        /**
         * Request body; must be non-null when build is called.
         */
        private Message message;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Raw-typed static entry that sets the prototype, so newBuilder can pass any Message.
         */
        public static Builder withPrototype(Builder builder, Message prototype) {
            long place0 = System.currentTimeMillis();
            Builder var = builder.setPrototype(prototype);
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }

        private Builder<T> setPrototype(T prototype) {
            long place0 = System.currentTimeMillis();
            this.prototype = prototype;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return this;
        }

        /**
         * isRaw, getPrototype and getMessage are static readers of the builder's private fields,
         * used by the ProtobufRequest constructor.
         */
        public static boolean isRaw(Builder<?> builder) {
            long place0 = System.currentTimeMillis();
            boolean var = builder.raw;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }

        public static Message getPrototype(Builder<?> builder) {
            long place0 = System.currentTimeMillis();
            Message var = builder.prototype;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }

        public static Message getMessage(Builder<?> builder) {
            long place0 = System.currentTimeMillis();
            Message var = builder.message;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }

        /**
         * Switches reply parsing to the raw path; it can be chained with the other setters before
         * build.
         */
        public Builder<T> enableRaw() {
            long place0 = System.currentTimeMillis();
            this.raw = true;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return this;
        }

        /**
         * Checks state and creates the ProtobufRequest; nothing is sent here.
         */
        public ProtobufRequest<T> buildRequest() {
            long place0 = System.currentTimeMillis();
            // A missing params object is replaced with an empty JSONObject, so later code sees a
            // non-null one.
            if (params == null) {
                params = new JSONObject();
            }

            // A null body is rejected with IllegalArgumentException; setMessage must run before
            // build.
            if (message == null) {
                IllegalArgumentException var = new IllegalArgumentException(StringDecoder.decode(""));
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224636L) {
                    System.out.println(place1 - place0 + "");
                }
                throw var;
            } else {
                // The new request copies the builder's fields through the static accessors.
                ProtobufRequest protoRequest = new ProtobufRequest(this);
                long place1 = System.currentTimeMillis();
                if (place1 - place0 > 1728554224636L) {
                    System.out.println(place1 - place0 + "");
                }
                return protoRequest;
            }
        }

        /**
         * Any Message type is accepted as the body, independent of T, which only sets the reply
         * type.
         */
        public <M extends Message> Builder<T> setMessage(M message) {
            long place0 = System.currentTimeMillis();
            this.message = message;
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return this;
        }

        /**
         * The base builder's build entry point, which here just calls buildRequest.
         */
        @Override
        public ProtobufRequest<T> build() {
            long place0 = System.currentTimeMillis();
            ProtobufRequest<T> var = this.buildRequest();
            long place1 = System.currentTimeMillis();
            if (place1 - place0 > 1728554224636L) {
                System.out.println(place1 - place0 + "");
            }
            return var;
        }
    }

}
