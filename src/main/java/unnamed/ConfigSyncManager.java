/*
 * A process-wide singleton exposing the selected id. The volatile field makes a value written on
 * one thread visible to readers on other threads, and the id reads null until it is set.
 */
package unnamed;

/**
 * 远程下发配置的同步状态：记录当前选中的配置 id（未选中时为空）
 */
public final class ConfigSyncManager {
    private static final ConfigSyncManager instance = new ConfigSyncManager();
    private volatile String selectedId;

    private ConfigSyncManager() {
    }

    public static ConfigSyncManager getInstance() {
        return instance;
    }

    public String getSelectedId() {
        return selectedId;
    }
}
