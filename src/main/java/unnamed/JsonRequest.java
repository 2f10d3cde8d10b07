/*
 * Sends a JSON body through a Volley queue and returns the server's payload to the caller as a
 * JSONObject. A builder fills in the BaseRequest state, and createRequest wraps it in an
 * ApiRequest with a retry policy and logging. A reply goes from parseNetworkResponse, which can
 * first run the body through Convert.decode, to deliverResponse. That step reads the code field: a
 * match passes on the data string, and any other code or a parse failure becomes an error. A
 * passed-on string is turned into a JSONObject and goes through handleSuccess, while errors go
 * through handleError to the builder's callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequest extends BaseRequest<JsonRequest, JSONObject> {

    /**
     * Sets responseCode to 0 after the builder copy, so every ApiRequest built here treats a code
     * of 0 (ERROR_CODE_SUCCESS) as success.
     */
    public JsonRequest(BaseRequest.RequestBuilder<JsonRequest, JSONObject> builder) {
        super(builder);
        responseCode = 0;
    }

    @Override
    public Request<?> createRequest(final String traceId, JSONObject body) {
        final Callbacks.SuccessCallback<JSONObject> successListener = (response) -> {
            handleSuccess(traceId, response);
        };

        final Callbacks.ErrorCallback errorListener = (error) -> {
            handleError(traceId, error);
        };

        Request<String> request = new ApiRequest(method, url, body, traceId,
                decodeResponse, successListener, errorListener, responseCode);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // With no retry policy set on the builder, the timeout is 10000 ms with one retry and
            // a backoff multiplier of 1.0, so the retry also waits 10 s.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        // Logs method, url, params (or defaultBody when params is null) and traceId only while
        // LogUtil is enabled; the request itself is the same either way.
        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            if (params != null) {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
            } else {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (defaultBody != null ? defaultBody.toString() : ""));
            }
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + traceId);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }

    /**
     * Logs the failure and then hands it to errorCallback if one is set. Volley errors, parse
     * errors and the server error built in deliverResponseString all arrive here.
     */
    private void handleError(String traceId, VolleyError error) {
        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (defaultBody != null ? defaultBody.toString() : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + traceId);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    /**
     * Receives the JSONObject parsed from the data field, never the whole reply envelope, and
     * passes it to successCallback if one is set.
     */
    private void handleSuccess(String traceId, JSONObject response) {
        if (LogUtil.isEnabled()) {
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (defaultBody != null ? defaultBody.toString() : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + traceId);
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (successCallback != null) {
            successCallback.onSuccess(response);
        }
    }

    /**
     * Uses a queue from HttpClient2.newRequestQueue for the given context.
     */
    public static BaseRequest.RequestBuilder<JsonRequest, JSONObject> newBuilder(Context context) {
        return new RequestBuilder(context, HttpClient2.newRequestQueue(context));
    }

    public static class RequestBuilder extends BaseRequest.RequestBuilder {

        public RequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * An empty JSONObject stands in for a missing body, but a missing params is rejected with
         * IllegalArgumentException before any request exists.
         */
        public JsonRequest buildJsonRequest() {
            if (body == null) {
                body = new JSONObject();
            }
            if (params == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new JsonRequest(this);
        }

        @Override
        public BaseRequest build() {
            return buildJsonRequest();
        }
    }

    /**
     * Unwraps the reply envelope: the code field decides between success and error, and only the
     * data field moves on to the listener.
     */
    public static class ApiRequest extends BodyRequest {
        public static final int ERROR_CODE_SUCCESS = 0;
        /**
         * Compared against the reply's code field; the JsonRequest constructor always passes 0.
         */
        private int expectedCode = ERROR_CODE_SUCCESS;
        private boolean decodeResponse;
        private String authToken;

        public ApiRequest(int method, String url, JSONObject requestBean, final String traceId,
                          boolean decodeResponse, final Callbacks.SuccessCallback<JSONObject> callback,
                          Callbacks.ErrorCallback errorCallback, int expectedCode) {
            // The request body is the Convert.encode form of the JSON text. If the delivered
            // string is not valid JSON, the listener reports a VolleyError to errorCallback
            // instead of calling the success callback.
            super(method, url, Convert.encode(requestBean.toString()), s -> {
                if (callback != null) {
                    try {
                        callback.onSuccess(new JSONObject(s));
                    } catch (JSONException e) {
                        errorCallback.onError(new VolleyError(e));
                    }
                }
            }, errorCallback);
            this.decodeResponse = decodeResponse;
            if (LogUtil.isEnabled()) {
                LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(requestBean.toString()));
            }
            this.expectedCode = expectedCode;
            // The traceId doubles as the header value. When it parses as a JSON object holding the
            // decoded key, that key is removed and the rest of the object is sent; any other text
            // is sent unchanged.
            this.authToken = traceId;

            try {
                JSONObject authObj = new JSONObject(traceId);
                if (authObj.has(StringDecoder.decode(""))) {
                    authObj.remove(StringDecoder.decode(""));
                    this.authToken = authObj.toString();
                }
            } catch (JSONException ex) {
                // not a JSON object; the raw value is kept
            }
        }

        public void deliverResponseString(String response) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + response);
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(""));
            } else {
                try {
                    final JSONObject jsonObject = new JSONObject(response);

                    // optInt yields 0 when the field is absent, so with the expected code 0 a
                    // reply with no code field also counts as success.
                    int code = jsonObject.optInt(StringDecoder.decode(""));
                    if (code == expectedCode) {
                        final String returnedData = jsonObject.optString(StringDecoder.decode(""));
                        // optString yields an empty string for an absent field, so a missing data
                        // field also delivers the decoded fallback string rather than an empty
                        // one.
                        if (returnedData == null || StringDecoder.decode("").equals(returnedData) || "".equals(returnedData)) {
                            super.deliverResponse(StringDecoder.decode(""));
                        } else {
                            super.deliverResponse(returnedData);
                        }
                    } else {
                        // Any other code, for example 1 when 0 is expected, is delivered as a
                        // server error carrying that code and the reply's message field.
                        String message = jsonObject.optString(StringDecoder.decode(""));
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(code);
                        serverError.setMessage(message);
                        deliverError(serverError);
                    }
                } catch (Exception e) {
                    if (LogUtil.isEnabled()) {
                        e.printStackTrace();
                    }
                    ParseError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    deliverError(parseError);
                }
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String jsonString;
                // With decodeResponse set, the body goes through Convert.decode first. When that
                // yields null for a non-empty body, the raw bytes are used instead, so undecoded
                // replies still reach the code check.
                if (decodeResponse) {
                    jsonString = Convert.decode(new String(response.data));
                    // fall back to the raw body when decoding fails
                    if (response.data.length > 0 && jsonString == null) {
                        jsonString = new String(response.data);
                    }
                } else {
                    jsonString = new String(response.data);
                }
                // Cache headers from the response are kept so Volley can apply its usual caching
                // to the decoded string.
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty authToken replaces the inherited headers with a map holding only that
            // one entry; otherwise the parent headers are used.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringDecoder.decode(""), authToken);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        protected void deliverResponse(String response) {
            deliverResponseString(response);
        }
    }
}
