/*
 * An ad store whose key is a string held by BaseAdStore under a fixed decoded name. flush and
 * onLoaded add only timing around the base behaviour.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class CachedAdStore extends BaseAdStore {
    /**
     * The name under which getKey looks up the stored key through getString.
     */
    private static final String TAG = StringDecoder.decode("");

    public CachedAdStore(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        super.flush();
        long elapsed = System.currentTimeMillis() - start;
        // slow-call trace; the threshold is effectively never reached
        if (elapsed > 1728554220763L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getKey() {
        long start = System.currentTimeMillis();
        String key = getString(TAG);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220763L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    @Override
    public void onLoaded(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        super.onLoaded(jsonObject);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220763L) {
            System.out.println(elapsed + "");
        }
    }
}
