/*
 * Preset position configuration: an enabled switch plus items that pair a position type and source
 * IDs with a config bean.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置（随包）广告位配置
 */
public class AdConfigData {
    public boolean enabled;
    public List<AdConfigItem> items = new ArrayList<>();

    public static class AdConfigItem {
        public int positionType;
        public List<String> adSourceIds;
        public PositionConfigBean config;

        public AdLoadResult toLoadResult(boolean success) {
            AdLoadResult result = new AdLoadResult();
            result.bean = config;
            // Success needs both the caller's flag and a config bean, so a null config yields
            // false even when success is true.
            result.success = success && config != null;
            return result;
        }
    }
}
