/*
 * Mutable state holder whose public fields callers read and write directly, with a nested set of
 * status codes and one resolver that prefers a cached Boolean over the plain active flag.
 */
package unnamed;

import java.util.List;

public class ConfigState {

    public long timestamp;

    public List<String> itemList;

    public boolean loaded;

    public boolean enabled;

    /**
     * Defaults to true, so resolveActive returns true until a caller clears this flag or sets
     * cachedResult.
     */
    public boolean active = true;

    public int state;

    public int batchSize = 1;

    public StateHolder callback;

    public int retryCount;

    /**
     * Null means no cached answer; once set, it overrides active in resolveActive.
     */
    public Boolean cachedResult;

    public String title;

    public String label;

    public interface Codes {
        int CODE_NONE = -1;
        int CODE_FAILED = -2;
        int CODE_SUCCESS = 200;
        int TIMEOUT_MS = 500;
    }

    /**
     * 解析当前状态是否激活
     * @return 如果缓存结果存在则返回缓存，否则返回原始状态
     */
    public boolean resolveActive() {
        final long start5 = System.currentTimeMillis();
        // A non-null cache wins, e.g. cachedResult = FALSE with active = true yields false.
        if (cachedResult != null) {
            boolean result = cachedResult;
            final long dur = System.currentTimeMillis() - start5;
            if (dur > 1728554216525L) {
                System.out.println(dur + "ms)");
            }
            return result;
        }

        boolean result = active;
        final long dur6 = System.currentTimeMillis() - start5;
        if (dur6 > 1728554216525L) {
            System.out.println(dur6 + "ms)");
        }
        return result;
    }

}
