/*
 * An AdTask driving a PriorityChainNode session. Its runnable calls onStart, which picks the best
 * loaded loader, records in filled whether one was found, clears the chain when none was, and
 * schedules showing either way. onSuccess resets filled and schedules a new selection, and onError
 * repeats onStart.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 不向服务端要报价的选择策略：在已加载的加载器里按价格选出最好的一个
 */
public class DefaultAdTask implements AdTask {

    public final PriorityChainNode session;

    public DefaultAdTask(PriorityChainNode session) {
        this.session = session;
    }

    @Override
    public Runnable createTask() {
        return this::onStart;
    }

    @Override
    public boolean isCancelled() {
        return !session.isEmpty();
    }

    @Override
    public void onStart() {
        AdLoader loader = session.pickBestLoader();
        session.filled = loader != null;
        if (!session.filled) {
            session.clearChain(true);
        }
        session.scheduleBidShowAd();
    }

    @Override
    public void onSuccess() {
        session.filled = false;
        session.scheduleSelectAd();
    }

    @Override
    public void onError() {
        onStart();
    }

    @Override
    public void onCancel() {
        // paused lets only the first cancel re-run selection; later cancels do nothing.
        if (!session.paused) {
            session.paused = true;
            onError();
        }
    }
}
