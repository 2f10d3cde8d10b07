/*
 * Returns the Universal Image Loader singleton, first initializing it with the default
 * configuration and SdkFacade's app context if needed; synchronized keeps two threads from both
 * running init.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 广告素材图片加载器，第一次取用时按默认配置初始化
 */
public final class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    public static synchronized ImageLoader getInstance() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(SdkFacade.getAppContext()));
        }
        return imageLoader;
    }
}
