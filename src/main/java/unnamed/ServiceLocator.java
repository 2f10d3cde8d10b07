/*
 * Type-keyed registry on a ConcurrentHashMap. register replaces any earlier service for the same
 * class, and get returns null when none is registered.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 服务的注册与查找：应用启动时注册实现，SDK 内部按接口取用
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        // ConcurrentHashMap rejects null values, so registering null throws.
        services.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
