/*
 * Turns a position config into an ordered candidate list. loadAds stores the config, takes
 * candidates from getAds, removes null entries and repeats of the same source and ad id, and sorts
 * by eCPM from highest down. It then numbers each candidate by rank, logs the count and passes the
 * list to the callback. Each stage is a separate overridable method.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按广告位配置生成待加载的广告源列表：读取配置、生成、过滤、去重、按价格排序
 */
public abstract class AbstractAdLoader implements AdListProcessor {
    public final String tag;
    public final String logPrefix;
    public final AdLoaderManager2 channel;
    public PositionConfigBean bean;
    public final boolean mustLoadAll;

    public AbstractAdLoader(AdLoaderManager2 manager, PositionConfigBean bean, PageCacheState state, boolean mustLoadAll) {
        this.channel = manager;
        this.tag = manager.tag;
        this.logPrefix = manager.logPrefix;
        this.bean = bean;
        this.mustLoadAll = mustLoadAll;
    }

    @Override
    public void loadAds(AdCallback2<List<AdCandidate>> callback) {
        applyPositionConfig(bean);
        List<AdCandidate> list = getAds();
        list = filterAds(list);
        // filterAds must run first: dedupeAds reads candidate.item with no null check, and the
        // filtered list is what guarantees it is set.
        list = dedupeAds(list);
        // Comparing second before first sorts in descending order, e.g. 3.0, 12.5, 8.0 becomes
        // 12.5, 8.0, 3.0. Collections.sort is stable, so equal prices keep their earlier order.
        list = sortAds(list, (first, second) -> Double.compare(
                second.item != null ? second.item.getEcpm() : 0, first.item != null ? first.item.getEcpm() : 0));
        // Positions are assigned after sorting, so 0 is the highest price.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).position = i;
        }
        reportResults(list);
        if (callback != null) {
            callback.onResult(list);
        }
    }

    @Override
    public void applyPositionConfig(PositionConfigBean config) {
        this.bean = config;
    }

    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> adCandidates) {
        List<AdCandidate> result = new ArrayList<>();
        if (adCandidates != null) {
            for (AdCandidate candidate : adCandidates) {
                if (candidate != null && candidate.item != null) {
                    result.add(candidate);
                }
            }
        }
        return result;
    }

    @Override
    public void log(String msg, String stageTag) {
        LogUtil.debug(tag, logPrefix + msg + stageTag);
    }

    @Override
    public List<AdCandidate> dedupeAds(List<AdCandidate> adCandidates) {
        List<AdCandidate> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (AdCandidate candidate : adCandidates) {
            // The first candidate for each source-plus-id text is kept. Since this runs before
            // sorting, which duplicate survives follows getAds' order, not price.
            if (seen.add(candidate.item.getAdSource() + candidate.item.getAdId())) {
                result.add(candidate);
            }
        }
        return result;
    }

    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> adCandidates, Comparator<AdCandidate> comparator) {
        Collections.sort(adCandidates, comparator);
        return adCandidates;
    }

    public void requestAd(AdCandidate candidate, AdLoader loader) {
        candidate.loader = loader;
    }

    public void reportResults(List<AdCandidate> list) {
        log(StringDecoder.decode(""), String.valueOf(list.size()));
    }
}
