/*
 * Ad loader that builds a log prefix from its source, page title, level and run mode, and changes
 * how loaders are handled. handleLoader caches each loader under this slot's id; when a notifier
 * exists, the loader is first removed and afterwards moved to the head before the parent handles
 * it. Loaders that are not idle are skipped, canLoad and fillFromSlot always answer false, and
 * showAd does nothing.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器实例。
 */
public class BaseAdLoaderImpl extends AdLoaderManager2 {

    /**
     * Mode checks run in the order test, dev, preview, demo, so the first true one picks the tag.
     * Only demo mode also replaces the prefix, and when no mode applies the tag is empty.
     */
    public BaseAdLoaderImpl(PageCacheState param) {
        super(param);
        String prefix = StringDecoder.decode("");
        String envTag;
        if (AdConfig3.isTestMode()) {
            envTag = StringDecoder.decode("");
        } else if (AdConfig3.isDevMode()) {
            envTag = StringDecoder.decode("");
        } else if (AdConfig3.isPreviewMode()) {
            envTag = StringDecoder.decode("");
        } else if (AdConfig3.isDemoMode()) {
            envTag = StringDecoder.decode("");
            prefix = StringDecoder.decode("");
        } else {
            envTag = "";
        }
        this.logPrefix = prefix + StringDecoder.decode("") + this.sourceName + StringDecoder.decode("") + param.getTitle() + StringDecoder.decode("") + this.level + StringDecoder.decode("") + envTag + StringDecoder.decode("");
    }

    @Override
    public void handleLoader(AdLoader fetcher) {
        final long start = System.currentTimeMillis();
        LogUtil.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
        // With a notifier, the loader is removed first (passing false), cached again and moved to
        // the head of the order; without one it is only cached.
        if (this.notifier == null) {
            this.cacheLoader(this.slotId, fetcher);
        } else {
            this.log.append(StringDecoder.decode(""));
            this.removeLoader(fetcher, false);
            this.cacheLoader(this.slotId, fetcher);
            this.moveToHead(fetcher);
        }
        super.handleLoader(fetcher);
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216273L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public boolean canLoad() {
        final long start = System.currentTimeMillis();
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216273L) {
            System.out.println(cost + "");
        }
        return false;
    }

    @Override
    public void loadAndReportInternal(AdLoader preferred) {
        final long start = System.currentTimeMillis();
        if (preferred.getLoadState() != AdLoader.STATE_IDLE) {
            LogUtil.info(this.tag, this.logPrefix + preferred + StringDecoder.decode(""));
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216273L) {
                System.out.println(cost + "");
            }
            return;
        }
        super.loadAndReportInternal(preferred);
        final long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1728554216273L) {
            System.out.println(cost2 + "");
        }
    }


    @Override
    public void showAd(Activity host, int region) {
        final long start = System.currentTimeMillis();
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216273L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public boolean fillFromSlot(AdLoader parent) {
        final long start = System.currentTimeMillis();
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216273L) {
            System.out.println(cost + "");
        }
        return false;
    }
}
