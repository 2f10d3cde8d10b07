/*
 * Keeps process-wide copies of the latest ad's material and bid strings. Every field is static and
 * volatile, so a value saved on one thread is visible to other threads. Each save simply replaces
 * the previous value, last write wins, and nothing ties the fields to one another. If loads
 * overlap, values from two different ads can therefore sit side by side.
 */
package unnamed;

/**
 * 最近一次加载到的广告的素材与竞价信息，供上报时取用
 */
public class AdInfoStore {

    private static volatile String appName;
    private static volatile String corporationName;
    private static volatile String packageName;
    private static volatile String description;
    private static volatile String adInfo;
    private static volatile String requestParams;
    private static volatile String sessionId;
    private static volatile String token;
    private static volatile String price;
    private static volatile String creativeId;
    private static volatile String adId;

    public static void saveAppName(String value) {
        appName = value;
    }

    public static void saveCorporationName(String value) {
        corporationName = value;
    }

    public static void savePackageName(String value) {
        packageName = value;
    }

    public static void saveDescription(String value) {
        description = value;
    }

    /**
     * Fills the general adInfo field; unlike the other setters, its name does not say which field
     * it writes.
     */
    public static void save(String value) {
        adInfo = value;
    }

    public static void saveRequestParams(String value) {
        requestParams = value;
    }

    public static void saveSessionId(String value) {
        sessionId = value;
    }

    public static void saveToken(String value) {
        token = value;
    }

    public static void savePrice(String value) {
        price = value;
    }

    public static void saveCreativeId(String value) {
        creativeId = value;
    }

    public static void saveAdId(String value) {
        adId = value;
    }
}
