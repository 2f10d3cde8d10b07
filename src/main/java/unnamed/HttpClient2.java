/*
 * Holds one Volley RequestQueue for the process, created and started on first request, with a disk
 * cache in a volley folder under the app cache directory.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局共用的 Volley 请求队列
 */
public final class HttpClient2 {
    private static final String CACHE_DIR = "volley";
    private static RequestQueue requestQueue;

    private HttpClient2() {
    }

    /**
     * synchronized so that concurrent first calls build only one queue; the context matters only
     * on that first call.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Returns the same shared queue; no second queue is created.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return getRequestQueue(context);
    }
}
