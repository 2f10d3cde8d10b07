/*
 * Reports runtime mode flags: test and dev modes come from SdkFacade, while preview and demo are
 * fixed at false.
 */
package unnamed;

/**
 * 广告 SDK 的运行环境
 */
public class AdConfig3 {

    public static boolean isTestMode() {
        return SdkFacade.getConfig().isTestMode();
    }

    public static boolean isDevMode() {
        return SdkFacade.isDebugMode();
    }

    public static boolean isPreviewMode() {
        return false;
    }

    public static boolean isDemoMode() {
        return false;
    }
}
