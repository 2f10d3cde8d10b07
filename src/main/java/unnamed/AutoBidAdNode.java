/*
 * Same as AutoAdNode, except that construction turns on the inherited biddingEnabled flag.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 带实时竞价的自动策略分组
 */
public class AutoBidAdNode extends AutoAdNode {

    public AutoBidAdNode(PageCacheState cacheState, PositionConfigBean positionConfig) {
        super(cacheState, positionConfig);
        biddingEnabled = true;
    }
}
