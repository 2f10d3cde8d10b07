/*
 * A mutable pair of loaders; either field may be null until it is assigned.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 渠道的首个加载器与其后备加载器
 */
public class DefaultConfig {
    public AdLoader firstLoader;
    public AdLoader fallbackLoader;
}
