/*
 * A Volley request whose body is the given string in UTF-8. Its parsed string result goes to an
 * optional success listener, and errors go to an optional ErrorCallback. Subclasses still supply
 * parseNetworkResponse.
 */
package unnamed;

import com.android.volley.Request;

import java.nio.charset.StandardCharsets;

/**
 * 带字符串请求体、以字符串交付结果的请求
 */
public abstract class BodyRequest extends Request<String> {
    private final String body;
    private final Callbacks.SuccessCallback<String> listener;

    public BodyRequest(int method, String url, String body, Callbacks.SuccessCallback<String> listener,
                       Callbacks.ErrorCallback errorCallback) {
        super(method, url, error -> {
            if (errorCallback != null) {
                errorCallback.onError(error);
            }
        });
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        // A null body sends no body bytes.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
