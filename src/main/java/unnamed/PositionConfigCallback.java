/*
 * Receives either the loaded position config bean or a failure code with its message.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置取得结果
 */
public interface PositionConfigCallback {

    void onConfigLoaded(PositionConfigBean bean);

    void onConfigFailed(int code, String message);
}
