/*
 * Keeps one process-wide request counter, total counter and pending flag, loaded from an MMKV
 * store when the single instance is built, with each change written back. Callers reach the
 * instance through getInstance, which leaves creation to the holder class. increaseRequestCount
 * and reportTotal bump and persist their counters. sendReport marks pending and posts an event:
 * its success callback persists pending through setPending, and its error callback clears the flag
 * in memory only.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdReportCounter {
    private static final String countKey = StringDecoder.decode("");
    private static final String totalKey = StringDecoder.decode("");
    private static final String pendingKey = StringDecoder.decode("");

    private final AtomicLong requestCount = new AtomicLong(0L);
    private final AtomicLong totalCount = new AtomicLong(0L);
    private final AtomicBoolean sending = new AtomicBoolean(false);
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * INSTANCE is built when this holder class is first loaded, on the first getInstance call, and
     * JVM class initialisation runs that construction once.
     */
    public static class SingletonHolder {
        private static final AdReportCounter INSTANCE = new AdReportCounter();

        private SingletonHolder() {}

        public static AdReportCounter getInstance() {
            return INSTANCE;
        }
    }

    public static AdReportCounter getInstance() {
        return SingletonHolder.getInstance();
    }

    private AdReportCounter() {
        MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decode(""));
        requestCount.set(mmkv.decodeLong(StringDecoder.decode(""), 0L));
        pending.set(mmkv.decodeBool(StringDecoder.decode(""), false));
        totalCount.set(mmkv.decodeLong(StringDecoder.decode(""), 0L));
    }

    public long getRequestCount() {
        LogUtil.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + requestCount);
        return requestCount.get();
    }

    public boolean isPending() {
        return pending.get();
    }

    /**
     * Falls back to totalCount only when requestCount is zero or less. For example, a requestCount
     * of 3 returns 3, while a requestCount of 0 with a totalCount of 5 returns 5.
     */
    public long getTotalCount() {
        long requestTotal = requestCount.get();
        if (requestTotal > 0) {
            LogUtil.debug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + requestTotal);
            return requestTotal;
        }
        long totalRequestCount = totalCount.get();
        LogUtil.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + totalRequestCount);
        return totalRequestCount;
    }

    public void sendReport() {
        if (!AdReportCounter.getInstance().isPending()) {
            // Set before the request goes out, so a second call made before the response arrives
            // skips sending.
            pending.set(true);
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), true);
                EventReporter.getInstance().reportWithCallback(params, response -> AdReportCounter.getInstance().setPending(true),
                        this::onReportError);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void onReportError(VolleyError error) {
        // Only the in-memory flag is cleared and the stored value is left as it is, so a later
        // sendReport in this process can send again.
        pending.set(false);
    }

    public void increaseRequestCount() {
        long count = requestCount.incrementAndGet();
        MmkvProvider.getMmkv(StringDecoder.decode("")).encode(countKey, count);
        LogUtil.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + count);
    }

    public void setPending(boolean status) {
        pending.set(status);
        MmkvProvider.getMmkv(StringDecoder.decode("")).encode(pendingKey, status);
        LogUtil.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public void reportTotal() {
        if (!sending.get()) {
            // Raised before incrementing; while it stays true, further calls leave totalCount
            // unchanged.
            sending.set(true);
            long count = totalCount.incrementAndGet();
            MmkvProvider.getMmkv(StringDecoder.decode("")).encode(totalKey, count);
            LogUtil.debug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + count);
        }
    }
}
