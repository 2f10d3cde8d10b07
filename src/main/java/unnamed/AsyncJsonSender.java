/*
 * Records tagged JSON through AnalyticsManager2, either on the caller's thread or by handing the
 * work to BackgroundExecutor. It also sends a request with no body to a caller-supplied URL and
 * logs when that request succeeds.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AsyncJsonSender extends BaseAdRequest {
    public AsyncJsonSender(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long _s = System.currentTimeMillis();
        final String method = StringDecoder.decode("");
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554220758L) System.out.println(_d+"");
        return method;
    }

    /**
     * This returns at once and writeTimed runs later on the executor, so the caller must not
     * change jsonData after the call, because the same object is read on another thread.
     */
    public void writeAsync(String tag, JSONObject jsonData) {
        long _s = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            writeTimed(tag, jsonData);
        });
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554220758L) System.out.println(_d+"");
    }

    private void writeTimed(String tag, JSONObject jsonData) {
        long _s = System.currentTimeMillis();
        write(tag, jsonData);
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554220759L) System.out.println(_d+"");
    }

    public void write(String tag, JSONObject jsonData) {
        long _s = System.currentTimeMillis();
        // The manager is looked up through getInstance on every write, using the context inherited
        // from BaseAdRequest.
        AnalyticsManager2.getInstance(context).write(tag, jsonData);
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554220758L) System.out.println(_d+"");
    }

    public void sendEmpty(String url) {
        long _s = System.currentTimeMillis();
        // The request uses method code 0 and a null body, and it sets only a success callback, so
        // a failure is not reported to the caller.
        newRequest().setUrl(url).setMethod(0).setBody(null).setSuccessCallback(response -> {
            long _s1 = System.currentTimeMillis();
            LogUtil.info(null, StringDecoder.decode(""));
            long _d1 = System.currentTimeMillis() - _s1;
            if (_d1 > 1728554220759L) System.out.println(_d1+"");
        }).build().execute();
        long _d = System.currentTimeMillis() - _s;
        if (_d > 1728554220759L) System.out.println(_d+"");
    }
}
