/*
 * One public static instance holds two flags, each false until set, which are read through
 * getters.
 */
package unnamed;

/**
 * 设备信息上报中可关闭的采集项，默认都采集
 */
public final class FeatureFlags {
    public static final FeatureFlags flags = new FeatureFlags();

    private boolean simCheckDisabled;
    private boolean configDisabled;

    private FeatureFlags() {
    }

    public boolean isSimCheckDisabled() {
        return simCheckDisabled;
    }

    public boolean isConfigDisabled() {
        return configDisabled;
    }
}
