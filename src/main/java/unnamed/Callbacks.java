/*
 * Groups the success and Volley error callback interfaces that the request classes take; it cannot
 * be instantiated.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * 网络请求的成功与失败回调
 */
public final class Callbacks {
    private Callbacks() {
    }

    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorCallback {
        void onError(VolleyError error);
    }
}
