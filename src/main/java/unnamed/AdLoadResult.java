/*
 * Plain result holder with public fields; getBean returns bean as assigned, which is null until
 * something sets it.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 预置广告位配置的查询结果
 */
public class AdLoadResult {
    public boolean success;
    public PositionConfigBean bean;

    public PositionConfigBean getBean() {
        return bean;
    }
}
