/*
 * Load manager for a position whose loaders are loaded and bound but not shown or reused here.
 * Non-idle loaders are skipped, handled loaders are rebound to the slot, and the checks return
 * fixed answers: canLoad false, isCacheValid true, isExpired false, tryReuseCached false.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class PositionAdWrapper extends BaseAdLoadManager {

    public PositionAdWrapper(PageCacheState state, PositionConfigBean configBean) {
        super(state, configBean);
        // The log prefix joins the source name, page title and level with decoded separators; it
        // is computed once here, so later changes to those fields do not reach the logs.
        logPrefix = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + state.getTitle()
                + StringDecoder.decode("") + level + StringDecoder.decode("");
    }

    @Override
    public void loadAndReportInternal(AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        // Only idle loaders reach the base load-and-report path; a loader in any other state is
        // logged and left as is.
        if (adLoader.getLoadState() != AdLoader.STATE_IDLE) {
            //广告的prepared 状态
            LogUtil.info(tag, logPrefix + adLoader + StringDecoder.decode(""));
            long l2 = System.currentTimeMillis();
            if ((l2 - l1) > 1728554216264L) {
                System.out.println((l2 - l1) + "");
            }
            return;
        }
        super.loadAndReportInternal(adLoader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public void handleLoader(AdLoader loader) {
        long l1 = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        // With no notifier the loader is just bound to slotId; with one, it is first removed with
        // the flag false, then rebound and moved to the head.
        if (notifier == null) {
            bindLoader(slotId, loader);
        } else {
            log.append(StringDecoder.decode(""));
            removeLoader(loader, false);
            bindLoader(slotId, loader);
            moveToHead(loader);
        }
        // The base handling runs after binding in both branches.
        super.handleLoader(loader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public boolean canLoad() {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int widthDp) {
        // Shows nothing; callers get no display from this manager.
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public boolean isCacheValid() {

        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return true;
    }

    @Override
    public boolean tryReuseCached(AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return false;
    }

}
