/*
 * Holds one ad source's state during loading. AbstractAdLoader sets position to its price rank and
 * requestAd attaches the loader, and filled is atomic for cross-thread updates.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个待加载的广告源：配置项、厂商底价、在加载序列里的位置与填充状态
 */
public class AdCandidate {

    public AdLoader loader;

    public int position;

    public final AtomicBoolean filled = new AtomicBoolean(false);

    public AdPricing.AdLoadResult result;

    public AdDimensions.Dimensions dimensions;

    public PositionConfigBean.PositionConfigItem item;
}
