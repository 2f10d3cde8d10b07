/*
 * Static helpers that attach another loader to a ready loader and log the result. runLoader sets a
 * backup loader, and runLoaderWithFallback sets the next loader in a chain. A loader that is not
 * ready is only logged and is left unchanged.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器助手类
 */
public class LoaderHelper {
    /**
     * Both methods write every log line under this tag.
     */
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String SECONDARY_LOG_TAG = StringDecoder.decode("");

    /**
     * 当前加载器就绪时为其设置备用加载器
     *
     * @param currentLoader 当前加载器
     * @param fallbackLoader 备用加载器，为空时使用当前加载器
     */
    public static void runLoader(AdLoader currentLoader, AdLoader fallbackLoader) {
        
        LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
        // With no current loader the method returns at once and links nothing.
        if (currentLoader == null) {
            
            return;
        }
        // runLoader(a, null) makes a its own backup once a is ready.
        if (fallbackLoader == null) {
            fallbackLoader = currentLoader;
        }
        if (currentLoader.isReady()) {
            
            currentLoader.setBackupLoader(fallbackLoader);
            LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
        } else {
            
            LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
        }
        
    }

    /**
     * 主加载器就绪时为其设置下一个加载器
     *
     * @param primaryLoader 主加载器
     * @param secondaryLoader 次加载器，在 fallbackLoader 为空时使用
     * @param fallbackLoader 优先使用的加载器
     */
    public static void runLoaderWithFallback(AdLoader primaryLoader,
                                           AdLoader secondaryLoader,
                                           AdLoader fallbackLoader) {
        
        LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
        // A null primary loader is logged and nothing is linked.
        if (primaryLoader == null) {
            LogUtil.verbose(LOG_TAG, StringDecoder.decode(""));
            
            return;
        }
        // runLoaderWithFallback(p, s, null) links s after p, and a non-null third argument takes
        // precedence over s. When both are null, setNext receives null.
        if (fallbackLoader == null) {
            fallbackLoader = secondaryLoader;
        }
        // If p is not ready, the else branch only logs its source name and load state.
        if (primaryLoader.isReady()) {
            
            primaryLoader.setNext(fallbackLoader);
            LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + primaryLoader.getSourceName()
            + StringDecoder.decode("") + primaryLoader.getSourceName()
            + StringDecoder.decode("") + primaryLoader.getLoadState()
            + StringDecoder.decode(""));
        } else {
            
            LogUtil.verbose(LOG_TAG, StringDecoder.decode("") + primaryLoader.getSourceName()
            + StringDecoder.decode("") + primaryLoader.getSourceName()
            + StringDecoder.decode("") + primaryLoader.getLoadState()
            + StringDecoder.decode(""));
        }
        
    }
}
