/*
 * Process-wide singleton that reports offline whenever the privacy-consent flag read through
 * SdkFacade is unset.
 */
package unnamed;

/**
 * SDK 运行状态：未同意隐私协议前处于离线状态，事件先排队
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isOffline() {
        return !SdkFacade.isPrivacyAgreed();
    }
}
