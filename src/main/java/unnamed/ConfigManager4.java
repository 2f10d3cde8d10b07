/*
 * A singleton holding a set of blocked log tags; isBlocked returns false for a null tag and for
 * any tag not in the set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 日志标签屏蔽配置
 */
public final class ConfigManager4 {
    private static final ConfigManager4 instance = new ConfigManager4();
    /**
     * The synchronized wrapper lets several threads query the set at once.
     */
    private final Set<String> blockedTags = Collections.synchronizedSet(new HashSet<>());

    private ConfigManager4() {
    }

    public static ConfigManager4 getInstance() {
        return instance;
    }

    public boolean isBlocked(String tag) {
        return tag != null && blockedTags.contains(tag);
    }
}
