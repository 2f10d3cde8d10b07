/*
 * Caps how often an ad may show per scene type. checkLimit refuses with code 7 once the in-memory
 * count for a configured type reaches maxCount, and confirmShown adds one to that count. A
 * maxCount of 0, or a type outside the configured list, turns the cap off.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Limits how many times an ad may be shown in each of the configured scenes.
public class SceneLimiter implements RequestLimiter {

    private int maxCount = 0;
    private List<String> scenes = new ArrayList<>();
    /**
     * Counts live only in this instance, and configure does not clear them.
     */
    private final Map<String, Integer> shownCounts = new HashMap<>();

    public void configure(int maxCount, List<String> scenes) {
        this.maxCount = maxCount;
        this.scenes = scenes != null ? scenes : new ArrayList<>();
    }

    private boolean isLimited(String type) {
        return maxCount > 0 && scenes.contains(type);
    }

    @Override
    public int checkLimit(String positionId, String type, String source, boolean exempt, boolean preload) {
        if (!isLimited(type) || exempt) {
            return 0;
        }
        Integer count = shownCounts.get(type);
        // Example: with maxCount 3, three confirmed shows give a count of 3, so the fourth check
        // returns 7. Exempt requests skip this check, but confirmShown still counts them.
        if (count != null && count >= maxCount) {
            ChainDispatcher.getInstance().logMessage(StringDecoder.decode(""), positionId + StringDecoder.decode("") + count);
            return 7;
        }
        return 0;
    }

    @Override
    public void recordShown(String positionId, String requestId, String type) {
    }

    @Override
    public void confirmShown(String positionId, String requestId, String type, int code, String message) {
        if (isLimited(type)) {
            Integer count = shownCounts.get(type);
            shownCounts.put(type, count == null ? 1 : count + 1);
        }
    }
}
