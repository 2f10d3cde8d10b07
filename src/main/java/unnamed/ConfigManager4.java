package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConfigManager4 {
    private static final ConfigManager4 instance = new ConfigManager4();
    private final Set<String> blockedTags = new CopyOnWriteArraySet<>();

    public static ConfigManager4 getInstance() {
        return instance;
    }

    public boolean isBlocked(String tag) {
        return tag != null && blockedTags.contains(tag);
    }
}
