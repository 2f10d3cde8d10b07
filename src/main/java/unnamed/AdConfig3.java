package unnamed;

/**
 * 当前连的是哪一套服务端环境（设备信息里的环境码）
 */
public final class AdConfig3 {
    private static final int STATE_TEST = 0;
    private static final int STATE_PRE = 2;
    private static final int STATE_DEV = 3;

    private AdConfig3() {
    }

    private static int stateCode() {
        return ServiceLocator.get(DeviceInfoProvider.class).getStateCode();
    }

    public static boolean isTestMode() {
        return stateCode() == STATE_TEST;
    }

    public static boolean isDevMode() {
        return stateCode() == STATE_DEV;
    }

    public static boolean isPreviewMode() {
        return stateCode() == STATE_PRE;
    }

    // 广告配置里打开的测试广告
    public static boolean isDemoMode() {
        return SdkFacade.getConfig().isTestMode();
    }
}
