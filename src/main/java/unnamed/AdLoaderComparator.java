/*
 * Checks identity first, so two nulls compare equal; only after that does a single null sort last.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 候选加载器排序：报价高的在前，没有的排在最后
 */
public class AdLoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader first, AdLoader second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        // The operands are swapped to give descending order. For example, 3.5 against 2.0 returns
        // -1, so the 3.5 loader sorts first.
        return Double.compare(second.getEcpm(), first.getEcpm());
    }
}
