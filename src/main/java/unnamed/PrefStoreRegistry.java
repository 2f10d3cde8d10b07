/*
 * Process-wide registry that hands out one PrefStore per non-empty type string, creating each
 * store on first request and reusing it afterwards. getInstance builds the singleton from the
 * first Context it sees, keeping the application context when one is available, and ignores later
 * contexts. getCacheFor names each new store as the package name plus keySeparator plus the type,
 * guarded by a lock on the cache map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 偏好设置存储注册表
 * 管理不同类型的PrefStore实例的创建和复用，提供统一的偏好设置访问入口
 */
// 偏好设置存储注册表，管理不同类型的偏好存储实例
public class PrefStoreRegistry {

    /** 应用上下文 */
    private Context appContext;
    /** 存储分隔符 */
    private static final String keySeparator = StringDecoder.decode("");

    /** 单例实例 */
    private static PrefStoreRegistry instance;
    /** 存储实例缓存映射 */
    private HashMap<String, PrefStore> cache = new HashMap<>();

    /**
     * 私有构造函数
     * @param context 上下文
     */
    // 私有构造函数，初始化应用上下文
    private PrefStoreRegistry(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so appContext
        // is never null for a non-null argument.
        Context ctx = context.getApplicationContext();
        this.appContext = ctx != null ? ctx : context;
    }

    /**
     * 获取单例实例
     * @param context 上下文
     * @return PrefStoreRegistry实例
     */
    // 单例获取入口
    public static PrefStoreRegistry getInstance(Context context) {
        final long start6 = System.currentTimeMillis();
        // Only the first call's context is used; for example, passing an Activity later still
        // returns the instance built earlier.
        if (instance == null) {
            instance = new PrefStoreRegistry(context);
        }
        PrefStoreRegistry result = instance;
        final long dur7 = System.currentTimeMillis() - start6;
        if (dur7 > 1728554216540L) {
            System.out.println(dur7 + "");
        }
        return result;
    }

    /**
     * 获取指定类型的偏好存储实例
     * 如果缓存中不存在则创建新实例并缓存
     * @param storeType 存储类型标识符
     * @return 对应的PrefStore实例，类型为空时返回null
     */
    // 按类型获取偏好存储实例，支持缓存复用
    public PrefStore getCacheFor(String storeType) {
        final long start7 = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and empty strings, so neither is cached nor reaches
        // the map.
        if (TextUtils.isEmpty(storeType)) {
            // 类型为空，直接返回null
            PrefStore result = null;
            final long dur8 = System.currentTimeMillis() - start7;
            if (dur8 > 1728554216540L) {
                System.out.println(dur8 + "");
            }
            return result;
        }

        PrefStore prefStore;
        try {
            // 使用同步锁保护缓存操作
            synchronized (cache) {
                // 检查缓存中是否已存在对应的存储实例
                prefStore = cache.get(storeType);

                // 缓存中不存在，创建新的存储实例
                if (prefStore == null) {
                    // 构建名称：包名 + 分隔符 + 类型
                    prefStore = new PrefStore(
                        appContext,
                        appContext.getPackageName()
                            + keySeparator
                            + storeType
                    );

                    // 缓存新创建的实例
                    cache.put(storeType, prefStore);
                }
            }
        } finally {
            final long dur9 = System.currentTimeMillis() - start7;
            if (dur9 > 1728554216541L) {
                System.out.println(dur9 + "");
            }
        }

        // 返回存储实例
        return prefStore;
    }
}
