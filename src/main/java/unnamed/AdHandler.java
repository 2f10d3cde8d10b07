/*
 * Single-method callback that takes a request's position stats together with a finished AdLoader,
 * so it can be written as a lambda.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 加载完成的广告按加载模式放入对应缓存的处理器
 */
public interface AdHandler {
    void execute(AdPositionConfig positionConfig, AdLoader loader);
}
