/*
 * Counts exposures, rewards and completions for full-screen video ads, with one tracker per source
 * key kept in a static map. An exposure also records its id, and rewards and completions are
 * logged against the most recent exposure id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频广告的曝光、奖励、播放完成记录，按来源各一份
 */
public class AdTracker {

    private static final Map<Object, AdTracker> TRACKERS = new HashMap<>();

    private final Object key;

    private int exposureCount;

    private int rewardCount;

    private int completeCount;

    private String lastExposureId;

    private AdTracker(Object key) {
        this.key = key;
    }

    /**
     * The class lock makes sure only one tracker is created per key. Keys are matched by equals
     * and hashCode, and entries are never removed.
     */
    public static synchronized AdTracker getInstance(Object key) {
        AdTracker tracker = TRACKERS.get(key);
        if (tracker == null) {
            tracker = new AdTracker(key);
            TRACKERS.put(key, tracker);
        }
        return tracker;
    }

    public void trackExposure(String id) {
        // The counters are not synchronized. A reward or completion logged before any exposure
        // shows a null id.
        exposureCount++;
        lastExposureId = id;
        LogUtil.debug(StringDecoder.decode(""), key + StringDecoder.decode("") + id + StringDecoder.decode("") + exposureCount);
    }

    public void trackReward() {
        rewardCount++;
        LogUtil.debug(StringDecoder.decode(""), key + StringDecoder.decode("") + lastExposureId + StringDecoder.decode("") + rewardCount);
    }

    public void trackComplete() {
        completeCount++;
        LogUtil.debug(StringDecoder.decode(""), key + StringDecoder.decode("") + lastExposureId + StringDecoder.decode("") + completeCount);
    }
}
