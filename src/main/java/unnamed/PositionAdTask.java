/*
 * Sends one position-config request for an ad session and feeds the result back into the session's
 * loader chain. The request starts through onCancel, the Runnable from createTask, or onError
 * directly, and a compare-and-set on loading lets only the first call through. That call gathers
 * per-bidder prices, arms a 5000 ms timeout on the session's handler and sends the request with
 * this object as callback. A non-empty config is applied to the fallback chain. An empty response,
 * a timeout or a failure ends in the no-arg onSuccess, which schedules ad selection or bid
 * display.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PositionAdTask implements AdTask, AdConfig {
    public static final int TIMEOUT_MS = 5000;
    private final String logTag;
    private final PriorityChainNode session;
    private final AdLoadManager2 reporter;
    /**
     * Set by the first onError and never cleared, so one instance sends at most one request.
     */
    private final AtomicBoolean loading;
    private volatile boolean timedOut;
    /**
     * Set only after a config was applied to the fallback chain; the no-arg onSuccess branches on
     * it.
     */
    private volatile boolean beanReceived;
    /**
     * Null until isCancelled copies the session request id here; it prefixes every log message.
     */
    private String positionId;
    private final Runnable timeoutTask;
    private long requestStartTime;

    public PositionAdTask(PriorityChainNode session) {
        this.session = session;
        this.logTag = session.tag;
        this.reporter = session.getAdSlot();
        this.loading = new AtomicBoolean(false);
        this.timedOut = false;
        // The same Runnable instance is posted and later removed, which is what lets
        // removeCallbacks cancel it.
        this.timeoutTask = () -> onTimeout();
    }

    private void onTimeout() {
long startTime = System.currentTimeMillis();
        // onFail runs while timedOut is still false, so the timeout is reported; the flag set
        // afterwards makes a late onSuccess(bean) or onFail return early.
        onFail(500, StringDecoder.decode(""));
        timedOut = true;
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216287L) {
    System.out.println(costTime + "");
}
    }

    private void reportLoad(double price, String bidder, String requestId) {
long startTime = System.currentTimeMillis();
        new AdLoadManager2.AdFacade(reporter).updatePrice(price, bidder, requestId);
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    private void runDelayedLoad() {
long startTime = System.currentTimeMillis();
        session.paused = true;
        LogUtil.info(logTag,
            positionId+StringDecoder.decode(""));
        onError();
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216287L) {
    System.out.println(costTime + "");
}
    }

    private boolean isBeanReceived() {
long startTime = System.currentTimeMillis();
        boolean bRet = beanReceived;
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
return bRet;
    }

    private String toJson(Map<?, ?> map) {
long startTime = System.currentTimeMillis();
        // Serialization is skipped when the map is null or logging is off, since the result only
        // feeds a debug log.
        if (null == map || !LogUtil.isEnabled()) {
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
            return "";
        }
        String json = JSON.toJSONString(map);
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
        return json;
    }

    private Map<String, Double> collectPrices() {
long startTime = System.currentTimeMillis();
        Map<String, Double> map = new HashMap<>();
        // Walks the loader list via getNext, skipping loaders that have neither loaded nor failed.
        AdLoader loader = session.headChain;
        String maxBidder = StringDecoder.decode("");
        double price = 0.0;
        while (loader != null) {
            if (!loader.isLoaded() && !loader.hasFailed()) {
                loader = loader.getNext();
                continue;
            }
            String bidder = loader.getAdRequest().getSdkName();
            // Loaders without an eCPM count as -1.0, so they enter the map but never beat the 0.0
            // starting price.
            double bid = loader.hasEcpm() || loader.hasEcpm() ? loader.getEcpm() : -1.0;
            // Keeps the highest bid per SDK name: A at 3.0, then A at 5.0, leaves A mapped to 5.0.
            if (!map.containsKey(bidder)) {
                map.put(bidder, bid);
            } else {
                double val = map.get(bidder) == null ? -1.0 : map.get(bidder);
                if (bid > val) {
                    map.put(bidder, bid);
                }
            }
            // A tie keeps the earlier bidder; if no bid exceeds 0.0, maxBidder keeps its initial
            // value.
            if (bid > price) {
                price = bid;
                maxBidder = bidder;
            }
            loader = loader.getNext();
        }
        reportLoad(price, maxBidder, session.requestId);
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
        return map;
    }

    private void markFinished() {
long startTime = System.currentTimeMillis();
        session.fallbackEmpty = true;
        session.hasBidder = true;
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    public void sendRequest(Map<String, Double> prices, AdConfig callback) {
long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            LogUtil.debug(logTag,
                positionId+StringDecoder.decode("")+toJson(prices));
        }
        // batchSize is fixed at 1, and the per-bidder prices travel with the request to the
        // callback's onSuccess(bean) or onFail.
        PositionRequest request = PositionRequest.newBuilder()
            .placementId(session.placementId)
            .sourceName(session.sourceName)
            .requestId(session.requestId)
            .maxLoaders(session.loaderLimit)
            .bidEcpm(session.getAdSlot().getBidEcpm())
            .flagCategory(session.getAdSlot().getFlagCategory())
            .batchSize(1)
            .prices(prices)
            .callback(callback)
            .build();
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigManager.getInstance(session.appContext).fetchPosition(request);
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public void onSuccess(PositionConfigBean bean) {
long startTime = System.currentTimeMillis();
        LogUtil.debug(logTag,
            positionId+StringDecoder.decode(""));
        // The pending timeout is cancelled first; if it already ran, the result is dropped.
        session.messageHandler.removeCallbacks(timeoutTask);
        if (timedOut) {
            LogUtil.debug(logTag,
                positionId+StringDecoder.decode(""));
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
            return;
        }
        // Only a non-null bean with a non-empty config list is used; anything else becomes failure
        // -500.
        if (bean != null && bean.getAdConfig() != null && bean.getAdConfig().size() != 0) {
            // A fallback chain that is null or not a BaseAdLoadManager cannot take the config and
            // is treated as failure.
            if (!(session.fallbackChain instanceof BaseAdLoadManager)) {
                LogUtil.debug(logTag,
                    positionId+StringDecoder.decode(""));
                onFail(-500, StringDecoder.decode(""));
            } else {
                LogUtil.debug(logTag,
                    positionId+StringDecoder.decode(""));
                // beanReceived is set before onSuccess() so that call destroys the fallback
                // chain's ad.
                beanReceived = true;
                // Example: a request at uptime 10000 and a response at 10350 give 350 ms.
                long elapsed = SystemClock.uptimeMillis() - requestStartTime;
                BaseAdLoadManager chainLoader = (BaseAdLoadManager) session.fallbackChain;
                chainLoader.setElapsed(elapsed);
                chainLoader.applyConfig(bean);
                onSuccess();
            }
        } else {
            LogUtil.debug(logTag,
                positionId+StringDecoder.decode(""));
            onFail(-500, StringDecoder.decode(""));
        }
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public Runnable createTask() {
long startTime = System.currentTimeMillis();
        Runnable task = () -> runDelayedLoad();
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
return task;
    }

    @Override
    public boolean isCancelled() {
long startTime = System.currentTimeMillis();
        positionId = session.requestId;
        if (session.fallbackChain == null) {
            markFinished();
        }
        LogUtil.debug(logTag,
            positionId+StringDecoder.decode(""));
        // An empty session ends at once: flags are set, onSuccess() takes its fallback branch and
        // false is returned.
        if (session.isEmpty()) {
            LogUtil.info(logTag, positionId+StringDecoder.decode(""));
            markFinished();
            onSuccess();
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
            return false;
        }
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
return true;
    }

    @Override
    public void onStart() {
long startTime = System.currentTimeMillis();
        // When no loader is picked, the chain is cleared; bid display is scheduled either way.
        AdLoader loader = session.pickBestLoader();
        session.filled = loader != null;
        if (!session.filled) {
            session.clearChain(true);
        }
        session.scheduleBidShowAd();
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public void onSuccess() {
long startTime = System.currentTimeMillis();
        // The else branch marks the session unfilled and finished, then schedules bid display in
        // debug mode or ad selection otherwise.
        if (session.fallbackChain != null && isBeanReceived()) {
            LogUtil.debug(logTag,
                positionId+StringDecoder.decode(""));
            session.fallbackChain.destroyAd();
        } else {
            if (!isBeanReceived()) {
                LogUtil.info(logTag,
                    positionId+StringDecoder.decode(""));
            } else {
                LogUtil.info(logTag,
                    positionId+StringDecoder.decode(""));
            }
            session.filled = false;
            markFinished();
            if (session.debug) {
                session.scheduleBidShowAd();
            } else {
                session.scheduleSelectAd();
            }
        }
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public void onFail(int code, String reason) {
long startTime = System.currentTimeMillis();
        LogUtil.debug(logTag,
            positionId+StringDecoder.decode("")+code+StringDecoder.decode("")+reason);
        session.messageHandler.removeCallbacks(timeoutTask);
        // Nothing is reported, and onSuccess() is not called, after a timeout, without a reporter,
        // or while the reporter is requesting.
        if (timedOut || reporter == null || reporter.isRequesting()) {
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
            return;
        }
        long now = SystemClock.uptimeMillis();
        AdPositionConfig record = new AdPositionConfig();
        record.setIndex2(reporter.hashCode());
        record.setRequestId(session.requestId);
        record.setPositionId(reporter.getPositionId());
        // The start uptime and the current uptime are stored separately, not their difference.
        record.setTimeout(requestStartTime);
        record.setDuration(now);
        record.setImageUrl(StringDecoder.decode(""));
        record.setRetryCount(code);
        record.setFooter3(reason);
        record.setAlias(StringDecoder.decode(""));
        record.setFlagsBinary(reporter.getFlagsBinary());
        record.setTimeoutSeconds(4);
        ErrorReporter.reportWithElapsed(record);
        // On this class's failure paths beanReceived is unset, so onSuccess() takes the fallback
        // branch.
        onSuccess();
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public void onError() {
long startTime = System.currentTimeMillis();
        if (!loading.compareAndSet(false, true)) {
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
            return;
        }
        Map<String, Double> prices = collectPrices();
        new AdLoadManager2.AdFacade(session.getAdSlot()).notifyShown();
        // Posting the timeout before sending ensures that a request which never answers still ends
        // through onTimeout.
        session.messageHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        sendRequest(prices, this);
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }

    @Override
    public void onCancel() {
long startTime = System.currentTimeMillis();
        // paused ensures that repeated onCancel calls reach onError only once while the flag stays
        // set.
        if (!session.paused) {
            session.paused = true;
            LogUtil.debug(logTag,
                positionId+StringDecoder.decode(""));
            onError();
        }
long costTime = System.currentTimeMillis() - startTime;
if (costTime>1728554216286L) {
    System.out.println(costTime + "");
}
    }
}
