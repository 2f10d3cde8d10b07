/*
 * Accepts an item only when the debug switch map stores the string "false" under the item's ad
 * source.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;

/**
 * 调试时用：跳过在调试面板里关掉的广告源
 */
public class DefaultConfigFilter implements ConfigFilter {

    @Override
    public boolean accept(PositionConfigBean.PositionConfigItem item) {
        Map<String, String> switches = AdLoadManager2.getHelper().getEntries();
        String value = switches.get(item.getAdSource());
        // Comparing from the constant side means a missing entry returns false instead of
        // throwing.
        return String.valueOf(false).equals(value);
    }
}
