/*
 * Declares operations over LoaderEntry sets keyed by strings: lookup with a createIfAbsent flag, a
 * view of every sorted set, saving an AdLoader under a key, and creating one from position,
 * channel and type.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdRepository {
    void attach(String str, AdRepository adRepository);

    String dumpKey(String loadStringKey);

    Set<LoaderEntry> getItems(String loadStringKey, boolean createIfAbsent);

    Set<LoaderEntry> getItemSet(String s);

    Collection<? extends SortedSet<LoaderEntry>> getAllSets();

    void saveLoader(String loadStringKey, AdLoader adLoader);

    AdLoader createLoader(String adPositionId, String channel, int adType);
}
