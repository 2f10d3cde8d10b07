/*
 * Logs a name at debug level, hands the source to a shared JsonCache through the Interceptor
 * lookup and returns its result; parse is an alias of parseJson.
 */
package unnamed;

/**
 * 从广告 SDK 的返回对象里反射查找 JSONObject，及其调试日志
 */
public class Log2 {
    private static final String TAG = StringDecoder.decode("");
    private static final Interceptor JSON_FINDER = new JsonCache();

    public static Object parseJson(String name, Object source) {
        debug(name);
        return JSON_FINDER.lookup(source);
    }

    public static Object parse(String name, Object source) {
        return parseJson(name, source);
    }

    public static void debug(String message) {
        LogUtil.debug(TAG, message);
    }

    public static void log(String message) {
        LogUtil.info(TAG, message);
    }
}
