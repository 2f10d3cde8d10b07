/*
 * Lazily builds one shared DisplayImageOptions on first use. It is synchronized so that concurrent
 * first calls do not build two, and later calls return the same object.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 广告素材图片的默认显示配置：内存与磁盘缓存
 */
public final class DisplayOptions {

    private static DisplayImageOptions defaultOptions;

    private DisplayOptions() {
    }

    public static synchronized DisplayImageOptions getDefault() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOptions;
    }
}
