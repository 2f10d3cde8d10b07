/*
 * Ad contract that adds a non-null type plus loaded and expired flags to the inherited settings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告模型
 */
public interface AdModel extends AdSettingsProvider {
    @NotNull
    AdCallback4 getType();

    /**
     * 广告是否已经加载完成
     *
     * @return true=已经加载完成，false=未加载完成
     */
    boolean isLoaded();

    boolean isExpired();
}
