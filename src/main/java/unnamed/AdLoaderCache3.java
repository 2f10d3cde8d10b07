/*
 * Declares a contract for a String-keyed store of AdLoader instances, extending AdRepository. Its
 * methods look up, test, obtain and peek loaders by a key plus two nullable strings and boolean
 * flags, and cache, put or remove a loader by key. No implementation or call order is defined
 * here.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderCache3 extends AdRepository {
    public static final String baseKey = StringDecoder.decode("");

    AdLoader getLoader(String str, @Nullable String str2, @Nullable String str3, boolean z);

    AdLoader[] getLoaders(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z);

    boolean hasLoader(String str, @Nullable String str2, @Nullable String str3);

    boolean isLoaderValid(String str, String str2);

    AdLoader obtainLoader(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z, boolean z2);

    AdLoader peekLoader(String str, @Nullable String str2, @Nullable String str3);

    void cacheLoader(String str, AdLoader adLoader);

    void putLoader(String str, AdLoader adLoader);

    void removeLoader(String str);
}
