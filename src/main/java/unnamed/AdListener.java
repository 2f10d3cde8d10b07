/*
 * Wraps one pool config item as an AdRequestItem. getResult returns the very object passed to the
 * constructor, not a copy, and nothing checks it for null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/**
 * 以广告池的一项配置发起的请求
 */
public class AdListener implements AdRequestItem {

    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item;

    public AdListener(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        this.item = item;
    }

    @Override
    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResult() {
        return item;
    }
}
