/*
 * Single-method test that decides whether a PositionConfigBean position config item is kept.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public interface ConfigFilter {
    boolean accept(PositionConfigBean.PositionConfigItem item);
}
