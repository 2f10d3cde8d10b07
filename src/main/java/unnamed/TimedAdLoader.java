/*
 * Builds the candidate list for an ad position from its configured items, and otherwise passes
 * each loading step through to the base loader. getAds walks the position config and resolves each
 * item's ad source to a pricing result through the manager's result map. It derives dimensions
 * from the item's eCPM and keeps only items that got dimensions and clear the platform floor
 * price. requestAd hands each candidate's result and dimensions to its loader after the base
 * request. reportResults also records the list size on the channel's ad slot.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TimedAdLoader extends AbstractAdLoader {

    /**
     * This is the same object passed to the base constructor, and findPlatform reads resultMap
     * from it, so getAds needs it to be non-null.
     */
    public AdLoaderManager2 manager;

    public TimedAdLoader(AdLoaderManager2 manager, PositionConfigBean bean, PageCacheState state, boolean mustLoadAll) {
        super(manager, bean, state, mustLoadAll);
        this.manager = manager;
    }

    @Override
    public void requestAd(AdCandidate candidate, AdLoader loader) {
        long s = System.currentTimeMillis();
        // The base request runs first, and then the loader gets the result and dimensions that
        // getAds stores on every candidate it builds.
        super.requestAd(candidate, loader);
        loader.onResult(candidate.result, candidate.dimensions);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
    }

    @Override
    public void loadAds(@MainThread AdCallback2<List<AdCandidate>> e) {
        long s = System.currentTimeMillis();
        // Only wraps the base load with the timing check; callback handling stays in the base
        // class.
        super.loadAds(e);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
    }

    @Override
    public void applyPositionConfig(PositionConfigBean bean) {
        long s = System.currentTimeMillis();
        super.applyPositionConfig(bean);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
    }

    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> arr) {
        long s = System.currentTimeMillis();
        List<AdCandidate> data = super.filterAds(arr);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
        return data;
    }

    @Override
    public void log(String name, String msg) {
        long s = System.currentTimeMillis();
        super.log(name, msg);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
    }

    @Override
    public List<AdCandidate> dedupeAds(List<AdCandidate> loaders) {
        long s = System.currentTimeMillis();
        List<AdCandidate> data = super.dedupeAds(loaders);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
        return data;
    }


    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> arr, Comparator<AdCandidate> comparator) {
        long s = System.currentTimeMillis();
        List<AdCandidate> data = super.sortAds(arr, comparator);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
        return data;
    }

    /**
     * Returns the entry for the given key, or the fallback entry when the key is absent. That
     * lookup can still give null, which getAds treats as an unknown platform.
     */
    public AdPricing.AdLoadResult findPlatform(String adPlatform) {
        long s = System.currentTimeMillis();
        // unknown platforms fall back to the default entry
        if (!manager.resultMap.containsKey(adPlatform)) {
            adPlatform = StringDecoder.decode("");
        }
        AdPricing.AdLoadResult data = manager.resultMap.get(adPlatform);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
        return data;
    }

    @Override
    public void reportResults(List<AdCandidate> list) {
        long s = System.currentTimeMillis();
        super.reportResults(list);
        // The count recorded for this request id is the size of the list as passed in, so an empty
        // list records zero.
        channel.getAdSlot().recordCount(channel.requestId, list.size());
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
    }

    @Override
    public List<AdCandidate> getAds() {
        long s = System.currentTimeMillis();
        List<AdCandidate> cl = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> data = bean.getAdConfig();
        // A null or empty config gives an empty list, never null.
        if (data != null && data.size() > 0) {
            for (PositionConfigBean.PositionConfigItem vo : data) {
                double ecpm = vo.getEcpm();
                // An unknown source is swapped for the fallback key before the lookup.
                AdPricing.AdLoadResult result = findPlatform(vo.getAdSource());
                AdDimensions.Dimensions dm = null;
                // Dimensions are built only when a result was found. createDimensions returning
                // null lands in the same warning branch as a missing result, but that warning logs
                // the result's name.
                if (result != null) {
                    dm = AdPricing.createDimensions(ecpm, result);
                }
                if (dm == null) {
                    // With no result there is no platform name, so the warning can only show the
                    // item's own source.
                    if (result == null) {
                        if (LogUtil.isEnabled()) {
                            LogUtil.warn(tag, logPrefix + StringDecoder.decode("") + vo.getAdId() + StringDecoder.decode("") + vo.getAdSource() + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + vo.getAdSource() + StringDecoder.decode(""));
                        }
                    } else {
                        if (LogUtil.isEnabled()) {
                            LogUtil.warn(tag, logPrefix + StringDecoder.decode("") + vo.getAdId() + StringDecoder.decode("") + vo.getAdSource() + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + result.name + StringDecoder.decode(""));
                        }
                    }
                } else {
                    //配置时拦截当前eCPM低于厂商底价的广告平台
                    if (ecpm < result.floorPrice && result.floorPrice > 0) {
                        LogUtil.warn(tag, logPrefix + StringDecoder.decode("") + vo.getAdId() + StringDecoder.decode("") + result.name + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + result.floorPrice + StringDecoder.decode(""));
                    } else {
                        // The candidate carries the result, the config item and the dimensions
                        // together, so requestAd can later pass them to the loader.
                        AdCandidate comparable = new AdCandidate();
                        comparable.result = result;
                        comparable.item = vo;
                        comparable.dimensions = dm;
                        cl.add(comparable);
                        if (LogUtil.isEnabled()) {
                            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + vo.getAdId() + StringDecoder.decode("") + vo.getAdSource() + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + result.name + StringDecoder.decode("") + dm.getWidth() + StringDecoder.decode("") + dm.getDepth() + StringDecoder.decode(""));
                        }
                    }
                }
            }
        }
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216284L) {
            System.out.println(f + "");
        }
        // Candidates keep the config order, since no sorting is done here.
        return cl;
    }


    // 请求结束时回报给等待中的加载
    public void setPreloadFlag(String requestId, boolean preload) {
        channel.getAdSlot().getPositionState(requestId).setPending(preload);
    }

    public void handleEvent(String requestId, AdConfigHolder.AdLoadResult result) {
        // This takes the config holder's result type rather than the pricing one, and hands it to
        // the ad slot under the given request id.
        channel.getAdSlot().applyAdConfig(requestId, result);
    }
}
