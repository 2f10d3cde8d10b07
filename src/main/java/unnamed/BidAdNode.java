/*
 * Loader group holding its position config, a loading flag and the best price info; the last two
 * are public and left for other code to set.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价策略的一组加载器：按报价排出的瀑布，记下这组里最好的报价
 */
public class BidAdNode extends AdLoadController {

    public final PositionConfigBean positionConfig;

    public boolean isLoading;

    public PriceHelper.PriceInfo bestPriceInfo;

    public BidAdNode(PageCacheState cacheState, PositionConfigBean positionConfig) {
        super(cacheState);
        this.positionConfig = positionConfig;
    }
}
