/*
 * Receives a position config on success, or an error code and message.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置的获取结果回调
 */
public interface AdConfig {

    void onSuccess(PositionConfigBean bean);

    void onFail(int code, String message);
}
