/*
 * Names a LoaderContainer with a fixed channel name supplied at construction. Every other
 * operation, counting, size limit, adding and removing loaders, passes straight to the parent and
 * returns its result unchanged.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class NamedChannelLoader extends LoaderContainer {
    /**
     * Set once in the constructor; getChannelName returns it as given, including null.
     */
    private final String channelName;

    public NamedChannelLoader(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        String result = channelName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216354L) {
            System.out.println(duration+"ms)");
        }
        return result;
    }

    @Override
    public int getCount() {
        long startTime = System.currentTimeMillis();
        int result = super.getCount();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216354L) {
            System.out.println(duration+"ms)");
        }
        return result;
    }

    @Override
    public void setMaxSize(int maxSize) {
        long startTime = System.currentTimeMillis();
        super.setMaxSize(maxSize);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216354L) {
            System.out.println(duration+"ms)");
        }
    }

    @Override
    public boolean tryAdd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The parent alone decides whether the loader is accepted, for example against the limit
        // set through setMaxSize.
        boolean result = super.tryAdd(adLoader);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216354L) {
            System.out.println(duration+"ms)");
        }
        return result;
    }

    @Override
    public void removeLoader(AdLoader adLoader, boolean release) {
        long startTime = System.currentTimeMillis();
        // The release flag is passed through untouched, so the parent decides what removal with
        // release does.
        super.removeLoader(adLoader, release);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216354L) {
            System.out.println(duration+"ms)");
        }
    }
}
