/*
 * Loaders enter through tryAdd and leave through removeLoader, and setMaxSize sets the capacity
 * the channel works within.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一条加载通道：同时在加载的加载器不超过其容量
 */
public interface Channel {

    String getChannelName();

    int getCount();

    int size();

    void setMaxSize(int size);

    boolean tryAdd(AdLoader loader);

    void removeLoader(AdLoader loader, boolean destroy);
}
