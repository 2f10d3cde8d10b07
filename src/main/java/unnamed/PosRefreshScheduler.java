/*
 * Schedules a delayed fetchRemoteConfig on AdConfigManager2 and keeps a static set of pending
 * keys. The class lock guards that set both when scheduling and when the timer fires.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 按全局配置给出的间隔（秒）再次拉取广告全局配置，同一个 key 同时只排一次
 */
public class PosRefreshScheduler {
    private static final Set<String> scheduledKeys = new HashSet<>();

    public static synchronized void schedule(String key, int type, String url, long intervalSeconds) {
        // A non-positive interval schedules nothing, and a key already pending is dropped as a
        // duplicate. A null key is stored as "null".
        if (intervalSeconds <= 0 || !scheduledKeys.add(String.valueOf(key))) {
            return;
        }
        LogUtil.debug(null, StringDecoder.decode("") + key + type + url + intervalSeconds);
        // The key is freed before the fetch, so a new schedule for it is accepted from then on.
        // For example, an interval of 30 seconds becomes a 30000 ms delay.
        TaskExecutor.postDelayed(() -> {
            synchronized (PosRefreshScheduler.class) {
                scheduledKeys.remove(String.valueOf(key));
            }
            AdConfigManager2.getInstance().fetchRemoteConfig();
        }, intervalSeconds * 1000L);
    }
}
