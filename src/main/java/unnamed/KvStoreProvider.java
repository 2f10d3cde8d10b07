/*
 * Hands out MMKV instances by id, running MMKV.initialize with SdkFacade's app context once,
 * before the first instance.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储实例的入口，首次使用时初始化 MMKV
 */
public class KvStoreProvider {
    private static volatile boolean initialized;

    protected KvStoreProvider() {
    }

    public static MMKV getStore(String name) {
        ensureInitialized();
        return MMKV.mmkvWithID(name);
    }

    public static MMKV getMmkv(String name) {
        return getStore(name);
    }

    /**
     * Checked under the class lock on every call, so concurrent first calls initialize only once.
     */
    private static synchronized void ensureInitialized() {
        if (!initialized) {
            MMKV.initialize(SdkFacade.getAppContext());
            initialized = true;
        }
    }
}
