/*
 * Filters a reflective field search: convert keeps a value only when it is a JSONObject and
 * ignores type.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 在对象的字段里找出 JSONObject：基本类型、字符串与系统类不再深入
 */
public class JsonConverter implements Converter2<JSONObject> {

    @Override
    public JSONObject convert(Object value, Class<?> type) {
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    @Override
    public boolean shouldSkip(Class<?> type) {
        if (type.isPrimitive() || type.isArray() || type.isEnum() || CharSequence.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type) || Boolean.class == type) {
            return true;
        }
        String name = type.getName();
        // Example: Integer is skipped as a Number, while org.json.JSONObject is searched because
        // its name begins with neither java., android. nor kotlin.
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("kotlin.");
    }
}
