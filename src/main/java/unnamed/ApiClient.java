/*
 * Sends signed JSON requests and hands their decoded results to callbacks. postJson builds a
 * device-info object, stamps and signs it with Convert, and sends its text as a request header.
 * When params are given, they are wrapped, encoded with Convert and posted as the body. Every
 * request goes through the one OkHttpClient that getClient builds lazily. The asynchronous
 * response is decoded and a numeric code read from it picks the success or error callback, each
 * run in a TaskExecutor task right after logResponse or logFailure, which print request details
 * only when LogUtil is enabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: the shared client and every request method live at class level, so callers
 * never create an instance.
 */
public class ApiClient {

    /**
     * Built on the first getClient call and reused for every request after that, so timeouts and
     * listeners are set only once.
     */
    private static OkHttpClient client;
    /**
     * Tag passed to every LogUtil.verbose call in the two detail loggers below.
     */
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Returns the shared client, building it on first use with a 30-second connect timeout, the
     * listener factory from EventListenerFactories and retry on connection failure enabled. Later
     * calls return that same instance unchanged.
     */
    public static OkHttpClient getClient() {
        {
            long startTime = System.currentTimeMillis();
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                client = builder.connectTimeout(30, TimeUnit.SECONDS)
                        .eventListenerFactory(EventListenerFactories.get())
                        .retryOnConnectionFailure(true)
                        .build();
            }
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
            return client;
        }
    }


    /**
     * Sends one request and reports its outcome only through the callbacks; the method itself
     * returns as soon as the call is queued. Either callback may be null, and in that case that
     * outcome is dropped without logging.
     */
    public static void postJson(Context context, String url, JSONObject params, Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        {
            long startTime = System.currentTimeMillis();
            final JSONObject deviceInfo = DeviceParams.buildDeviceInfo(context);
            try {
                // The timestamp is stored before Convert.sign runs, so the signature covers it.
                // The sign is stored afterwards, so it is not part of the signed data. If either
                // put throws JSONException, the header is still sent without the missing fields.
                deviceInfo.put(StringDecoder.decode(""), System.currentTimeMillis());
                final String sign = Convert.sign(deviceInfo);
                deviceInfo.put(StringDecoder.decode(""), sign);
            } catch (JSONException e) {
                // ignoring
            }

            // Serialised once, so the header value and the later log lines show the same text.
            String deviceInfoStr = deviceInfo.toString();

            Headers.Builder headerBuilder = new Headers.Builder();
            // Headers.Builder.add rejects non-ASCII characters in values, and device info text may
            // contain them, so the unchecked variant is used.
            headerBuilder.addUnsafeNonAscii(StringDecoder.decode(""), deviceInfoStr);

            Request.Builder request = new Request.Builder().url(url).headers(headerBuilder.build());

            // With null params no body is attached, and the builder keeps its default GET method
            // instead of POST.
            if (params != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The caller's params are nested under a single key of a fresh wrapper. If
                    // that put fails, the trace is printed and the empty wrapper is still encoded
                    // and sent.
                    jsonObject.put(StringDecoder.decode(""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), Convert.encode(jsonObject.toString()));
                request.post(body);
            }

            Request request2 = request.build();
            // enqueue runs the call off the caller's thread. The user callbacks are handed to
            // TaskExecutor.execute instead of being called directly from OkHttp's callback.
            getClient().newCall(request2).enqueue(new Callback() {
                // Network-level failure: no response was read, so the IOException message becomes
                // a plain VolleyError after the failure is logged.
                @Override
                public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                    {
                        long callbackStart = System.currentTimeMillis();
                        final Callbacks.ErrorCallback callback2 = errorCallback;
                        if (callback2 != null) {
                            TaskExecutor.execute(() -> {
                                                    {
                                                        long taskStart = System.currentTimeMillis();
                                                        logFailure(call, deviceInfoStr, params, e);
                                                        final VolleyError ve = new VolleyError(e.getMessage());
                                                        callback2.onError(ve);
                                                        long taskElapsed = System.currentTimeMillis() - taskStart; if(taskElapsed > 1728554224634L){System.out.println(taskElapsed + "");}
                                                    }
                                                });
                        }
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if(callbackElapsed > 1728554224634L){System.out.println(callbackElapsed + "");}
                    }
                }

                // Handles any HTTP response the same way, because the status line is not checked;
                // only the decoded body decides the outcome. Any exception while reading, decoding
                // or parsing falls through to the catch block below.
                @Override
                public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                    {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            final ResponseBody body = response.body();
                            if (body != null) {
                                // body.string() reads the whole body. It is passed through
                                // Convert.decode before parsing, so the server's raw bytes are not
                                // plain JSON.
                                final JSONObject jsonResponse = new JSONObject(Convert.decode(body.string()));
                                // optInt yields 0 when the key is missing or not numeric. A body
                                // without a code therefore counts as success.
                                final int code = jsonResponse.optInt(StringDecoder.decode(""));
                                // Code 0 means success; any other value, e.g. 3, is turned into a
                                // YGServerError carrying 3 and the server's message.
                                if (code == 0) {
                                    final Callbacks.SuccessCallback<JSONObject> successCallback2 = successCallback;
                                    if (successCallback2 != null) {
                                        TaskExecutor.execute(() -> {
                                                                                    {
                                                                                        long taskStart = System.currentTimeMillis();
                                                                                        logResponse(call, deviceInfoStr, params, jsonResponse);
                                                                                        // optJSONObject returns null when the key is missing
                                                                                        // or not an object, so the success callback can
                                                                                        // receive null.
                                                                                        final JSONObject data = jsonResponse.optJSONObject(StringDecoder.decode(""));
                                                                                        successCallback2.onSuccess(data);
                                                                                        long taskElapsed = System.currentTimeMillis() - taskStart; if(taskElapsed > 1728554224634L){System.out.println(taskElapsed + "");}
                                                                                    }
                                                                                });
                                    }
                                } else {
                                    // optString gives an empty string when the message key is
                                    // absent, so the error always has a non-null message.
                                    final String message = jsonResponse.optString(StringDecoder.decode(""));
                                    final YGServerError serverError = new YGServerError();
                                    serverError.setErrorCode(code);
                                    serverError.setMessage(message);
                                    final Callbacks.ErrorCallback errorCallback2 = errorCallback;
                                    if (errorCallback2 != null) {
                                        TaskExecutor.execute(() -> {
                                                                                    {
                                                                                        long taskStart = System.currentTimeMillis();
                                                                                        logResponse(call, deviceInfoStr, params, jsonResponse);
                                                                                        errorCallback2.onError(serverError);
                                                                                        long taskElapsed = System.currentTimeMillis() - taskStart; if(taskElapsed > 1728554224634L){System.out.println(taskElapsed + "");}
                                                                                    }
                                                                                });
                                    }
                                }
                            } else {
                                // The exception is created, not thrown, only to describe the
                                // missing body. Copying its stack trace makes the ParseError point
                                // at this spot.
                                final NullPointerException e = new NullPointerException(StringDecoder.decode(""));
                                final VolleyError ve = new ParseError(e);
                                ve.setStackTrace(e.getStackTrace());
                                final Callbacks.ErrorCallback errorCallback3 = errorCallback;
                                if (errorCallback3 != null) {
                                    TaskExecutor.execute(() -> {
                                                                                {
                                                                                    long taskStart = System.currentTimeMillis();
                                                                                    logFailure(call, deviceInfoStr, params, e);
                                                                                    errorCallback3.onError(ve);
                                                                                    long taskElapsed = System.currentTimeMillis() - taskStart; if(taskElapsed > 1728554224634L){System.out.println(taskElapsed + "");}
                                                                                }
                                                                            });
                                }
                            }
                        } catch (Exception e2) {
                            // Decode, parse or read failures all reach the error callback as a
                            // ParseError wrapping the cause. The trace is printed only when
                            // logging is on.
                            if (LogUtil.isEnabled()) {
                                e2.printStackTrace();
                            }
                            final VolleyError ve2 = new ParseError(e2);
                            ve2.setStackTrace(e2.getStackTrace());
                            final Callbacks.ErrorCallback errorCallback4 = errorCallback;
                            if (errorCallback4 != null) {
                                TaskExecutor.execute(() -> {
                                                                            {
                                                                                long taskStart = System.currentTimeMillis();
                                                                                logFailure(call, deviceInfoStr, params, e2);
                                                                                errorCallback4.onError(ve2);
                                                                                long taskElapsed = System.currentTimeMillis() - taskStart; if(taskElapsed > 1728554224634L){System.out.println(taskElapsed + "");}
                                                                            }
                                                                        });
                            }
                        }
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if(callbackElapsed > 1728554224634L){System.out.println(callbackElapsed + "");}
                    }
                }
            });
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
        }
    }


    /**
     * Prints method, URL, params (an empty string when null), the device-info header and the
     * parsed response, bracketed by fixed lines. All of it is skipped when LogUtil is disabled.
     */
    private static void logResponseDetails(@NonNull final Call call, final String header, final JSONObject params, final JSONObject response) {
        {
            long startTime = System.currentTimeMillis();
            if (LogUtil.isEnabled()) {
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
                final Request request = call.request();
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + request.method());
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + request.url());
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + (params == null ? "" : params.toString()));
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + header);
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + response);
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
        }
    }

    /**
     * Same layout as logResponseDetails, but the last detail line is the exception message instead
     * of the response.
     */
    private static void logFailureDetails(@NonNull final Call call, final String header, final JSONObject params, final Exception e) {
        {
            long startTime = System.currentTimeMillis();
            if (LogUtil.isEnabled()) {
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
                final Request request = call.request();
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + request.method());
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + request.url());
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + (params == null ? "" : params.toString()));
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + header);
                LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + e.getMessage());
                LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
        }
    }


    /**
     * Public entry used by the failure tasks in postJson; it only delegates to the private detail
     * logger.
     */
    public static void logFailure(Call call, String header, JSONObject params, Exception e) {
        {
            long startTime = System.currentTimeMillis();
            logFailureDetails(call, header, params, e);
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
        }
    }

    /**
     * Public entry used by the response tasks in postJson; it delegates to logResponseDetails.
     */
    public static void logResponse(Call call, String header, JSONObject params, JSONObject response) {
        {
            long startTime = System.currentTimeMillis();
            logResponseDetails(call, header, params, response);
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224635L){System.out.println(elapsed + "");}
        }
    }
}
