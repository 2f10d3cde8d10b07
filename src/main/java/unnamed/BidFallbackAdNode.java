/*
 * A BidAdNode that turns on the inherited biddingEnabled flag when it is constructed.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 带实时竞价的竞价策略分组：竞价没有结果时按配置的报价兜底
 */
public class BidFallbackAdNode extends BidAdNode {

    public BidFallbackAdNode(PageCacheState cacheState, PositionConfigBean positionConfig) {
        super(cacheState, positionConfig);
        biddingEnabled = true;
    }
}
