/*
 * Supplies the high-eCPM position config item produced by one ad pool request.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/**
 * 一次广告池请求带来的广告位配置
 */
public interface AdRequestItem {

    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResult();
}
