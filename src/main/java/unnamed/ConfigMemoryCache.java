package unnamed;

/**
 * 广告位配置的内存缓存（数据存放在 AdConfigCache 中）
 */
public class ConfigMemoryCache {
}
