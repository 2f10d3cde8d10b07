/*
 * Declares a keyed store of AdLoader instances, with write and read methods by key, availability
 * and priority queries, and lookups taking an optional default; it also inherits AdDisplayer.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderCache4 extends AdDisplayer {
    /**
     * Implicitly public static final; the value is computed once, when the interface is
     * initialized.
     */
    final String DEFAULT_KEY = StringDecoder.decode("");

    void cache(String key, AdLoader value );
    void put(String key, AdLoader value );
    AdLoader fetch(String key);
    AdLoader get(String key);
    void remove(String key);
    boolean isAvailable(String key, boolean includeForeground);
    AdLoader getOrDefault(String key, @Nullable AdLoader defValue, boolean available);
    int getPriority(String key, boolean available);

    AdLoader[] findAll(String key, @Nullable AdLoader defValue , boolean available);
}
