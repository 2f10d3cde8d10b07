/*
 * Declares the controls for driving AdLoader instances under one unit id: setup and tracking,
 * loading by index, ranking two loaders, showing, and lifecycle calls such as pause and destroy.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface LoaderController {
    void reset();
    void setUnitId(String unitId);
    void setListeners(List<AdCandidate> candidates);
    void track(String event, String key, String value);
    void start();
    void loadAd(AdLoader loader, int index);
    boolean isPreferred(AdLoader first, AdLoader second);
    boolean canShow(AdLoader loader);
    String getSource(AdLoader loader);
    void notifyShown(AdLoader loader, boolean success);
    void show(AdLoader loader, boolean flag);
    void destroy();
    void pause();
    boolean isReady();
}
