/*
 * get returns a factory that creates a fresh EventListener for each call. When a call ends, the
 * listener logs the URL and the elapsed milliseconds; when it fails, it logs the URL with the
 * exception.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * OkHttp 请求事件监听：调试时记录每个请求的耗时与失败
 */
public final class EventListenerFactories {

    private EventListenerFactories() {
    }

    public static EventListener.Factory get() {
        return call -> new EventListener() {
            // Held per listener, so concurrent calls never overwrite each other's start time.
            private long start;

            @Override
            public void callStart(Call call) {
                start = System.currentTimeMillis();
            }

            @Override
            public void callEnd(Call call) {
                // Example: a call started at 1000 ms and ended at 1250 ms logs its URL followed by
                // "250ms".
                LogUtil.debug(ApiClient.LOG_TAG, call.request().url() + " " + (System.currentTimeMillis() - start) + "ms");
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                LogUtil.debug(ApiClient.LOG_TAG, call.request().url() + " " + ioe);
            }
        };
    }
}
