/*
 * Reads a static flag that Java initialises to false.
 */
package unnamed;

/**
 * 预置广告位配置的预加载开关
 */
public class AdPreloadConfig {
    private static boolean preloadingEnabled;

    public static boolean isPreloadingEnabled() {
        return preloadingEnabled;
    }
}
