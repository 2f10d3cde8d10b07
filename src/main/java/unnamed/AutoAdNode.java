/*
 * A loader group that also keeps the position config it was built from; AdLoadController takes the
 * cache state.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略的一组加载器：顺序由服务端的自动策略给出
 */
public class AutoAdNode extends AdLoadController {

    public final PositionConfigBean positionConfig;

    public AutoAdNode(PageCacheState cacheState, PositionConfigBean positionConfig) {
        super(cacheState);
        this.positionConfig = positionConfig;
    }
}
