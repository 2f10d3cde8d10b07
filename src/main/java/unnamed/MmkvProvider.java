package unnamed;

/**
 * MMKV 存储实例的入口，与 KvStoreProvider 相同
 */
public class MmkvProvider extends KvStoreProvider {
}
