package unnamed;

import org.json.JSONObject;

/**
 * 从广告 SDK 的广告对象里按字段路径找出其中的 JSON 信息
 */
public class Log2 {

    private static final int MAX_DEPTH = 8;

    public static Object parse(final String key, Object source) {
        if (source == null) {
            return null;
        }
        return new PathFinder(MAX_DEPTH).find(source, new Converter2<Object>() {
            @Override
            public boolean canConvert(Class<?> type) {
                return type == String.class || type == JSONObject.class;
            }

            @Override
            public Object convert(Object value, Class<?> type) throws Exception {
                JSONObject json = value instanceof JSONObject ? (JSONObject) value : new JSONObject((String) value);
                return json.has(key) ? json : null;
            }
        });
    }

    public static void debug(String message) {
        LogUtil.debug(null, message);
    }

    public static void log(String message) {
        LogUtil.verbose(null, message);
    }
}
