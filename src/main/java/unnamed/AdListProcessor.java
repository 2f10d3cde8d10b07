/*
 * Declares the steps of an ad candidate pipeline: loading candidates asynchronously through a
 * callback, applying position configuration, filtering, deduplicating and sorting lists,
 * stage-tagged logging, and reading the current candidates.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListProcessor {

    void loadAds(AdCallback2<List<AdCandidate>> callback);

    void applyPositionConfig(PositionConfigBean config);

    List<AdCandidate> filterAds(List<AdCandidate> adCandidates);

    void log(String msg, String stageTag);

    List<AdCandidate> dedupeAds(List<AdCandidate> adCandidates);

    List<AdCandidate> sortAds(List<AdCandidate> adCandidates, Comparator<AdCandidate> comparator);

    List<AdCandidate> getAds();
}
