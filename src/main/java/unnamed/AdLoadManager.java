/*
 * Runs a staged load of an ordered list of ad candidates, each tied to a position, and decides
 * when one of them is ready so loading can stop. Requests enter through requestLoad, which starts
 * runLoadTask on TaskExecutor only when no run is in flight and otherwise sets pendingRetry, so
 * one follow-up run is posted to the main-thread handler when the current run ends. Each run asks
 * pickRange for an inclusive position window, and loadInRange starts the unstarted candidates in
 * it whose channel accepts them, arming a delayed timeout message for each. Timeout messages go
 * through handleLoaded into canShow, and when canShow finds an available candidate it sets
 * stopped, after which load messages and runs return early. The loading, stopped and pendingRetry
 * flags, loadedKeys and loaderList are shared between the executor thread and the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * loaderList must be set through setListeners before any load run, because pickRange,
 * findAvailable and loadInRange iterate it directly.
 */
public class AdLoadManager implements LoaderController {
    /**
     * Handler message codes: MSG_LOAD checks stopped and is then reposted as MSG_RETRY, MSG_RETRY
     * calls requestLoad, and MSG_TIMEOUT carries an AdLoader to handleLoaded.
     */
    private static final int MSG_LOAD = 0x02;
    private static final int MSG_RETRY = 0x03;
    private static final int MSG_TIMEOUT = 0x04;

    /**
     * True from the moment requestLoad wins its compareAndSet until runLoadTask's finally block
     * clears it, so at most one load task is queued or running at a time.
     */
    private final AtomicBoolean loading;
    /**
     * Set by pause, destroy and by canShow once it picks an available candidate; while set,
     * MSG_LOAD messages and runLoadTask return without loading and canShow returns true at once.
     */
    private final AtomicBoolean stopped;
    /**
     * Bound to the main looper, so every message case below runs on the main thread no matter
     * which thread sent it.
     */
    public final Handler handler;

    /**
     * Marks "no position"; the logging in requestLoad and runLoadTask treats only positive
     * positions as real ones.
     */
    private static final int NO_POSITION = -1;
    /**
     * Owner whose released flag gates MSG_RETRY and whose headChain is pruned by canShow.
     */
    private final AdLoaderManager2 loaderChain;
    private String logPrefix;
    private String debugTag;
    /**
     * Cache keys of loaders already passed to enqueueLoader; a second enqueue with the same key is
     * ignored until start or destroy clears the set.
     */
    public final Set<String> loadedKeys;

    private String tag;

    /**
     * Records that a request arrived while a run was in flight; runLoadTask consumes it once, so
     * overlapping requests collapse into a single extra run.
     */
    public final AtomicBoolean pendingRetry = new AtomicBoolean(false);

    /**
     * Values for arg1 of MSG_LOAD; only ARG_FORCED makes the handler read arg2 as a position.
     */
    private static final int ARG_NORMAL = 0x01;
    private static final int ARG_FORCED = 0x02;

    /**
     * Maps a loader to the Channel whose tryAdd decides whether that loader may start now.
     */
    private final ChannelProvider channelProvider;

    public AdLoadManager(AdLoaderManager2 owner) {
        this.loaderChain = owner;
        this.loading = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                final long __st = System.currentTimeMillis();
                switch (msg.what) {
                    case MSG_LOAD:
                        // Example: enqueueLoader(loader with level 5, true) sends arg1 =
                        // ARG_FORCED and arg2 = 5, so position is 5; with highPriority false the
                        // position is NO_POSITION whatever the level.
                        boolean forced = msg.arg1 == ARG_FORCED;
                        int position = forced ? msg.arg2 : NO_POSITION;
                        String name = (String) msg.obj;
                        // Once stopped, the request is dropped and only flushPending runs, which
                        // resets the owner if it started but never completed.
                        if (stopped.get()) {
                            String logMsg = StringDecoder.decode("")
                                    + name
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode(forced ? "" : "");
                            LogUtil.info(tag, logPrefix + logMsg + StringDecoder.decode(""));
                            flushPending();
                            final long __et = System.currentTimeMillis();
                            if (__et - __st > 1728554216298L) {
                                System.out.println(__et - __st + "");
                            }
                            return;
                        }

                        // Reposting puts the request at the end of the queue; the position moves
                        // from arg2 to arg1 for MSG_RETRY.
                        obtainMessage(MSG_RETRY, position, 0, name).sendToTarget();
                        break;
                    case MSG_RETRY:
                        String lName = msg.obj == null ? null : (String) msg.obj;
                        int lPosition = msg.arg1;
                        // A released owner gets no further loads, although the message was already
                        // queued.
                        if (!loaderChain.released) {
                            requestLoad(lName, lPosition);
                        }
                        break;
                    case MSG_TIMEOUT:
                        // Fires after the scheduleTimeout delay unless cancelTimeout removed this
                        // exact loader's message first.
                        AdLoader timeoutLoader = (AdLoader) msg.obj;
                        dispatchLoaded(AdLoadManager.this, timeoutLoader);
                        break;
                }
                final long __et = System.currentTimeMillis();
                if (__et - __st > 1728554216298L) {
                    System.out.println(__et - __st + "");
                }
            }
        };
        this.channelProvider = new ChannelProvider();
    }

    /**
     * Runs on a TaskExecutor thread; synchronized, so it never overlaps destroy on the same
     * instance.
     */
    private synchronized void runLoadTask(String name, int position) {
        final long __st = System.currentTimeMillis();
        try {
            if (stopped.get()) {
                if (LogUtil.isEnabled()) {
                    String logMsg = StringDecoder.decode("")
                            + name
                            + StringDecoder.decode("")
                            + StringDecoder.decode(position > 0 ? "" : "");
                    LogUtil.info(tag, logPrefix + logMsg + StringDecoder.decode(""));
                }
                return;
            }
            // A null range means findAvailable found no pending candidate, so nothing is started.
            int[] range = pickRange();
            if (range == null) {
                return;
            }
            loadInRange(range[0], range[1]);
            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""));
        } finally {
            // Clearing the flag in finally means an early return or exception still lets the next
            // requestLoad start a new task.
            loading.compareAndSet(true, false);
            final long __et = System.currentTimeMillis();
            if (__et - __st > 1728554216300L) {
                System.out.println(__et - __st + "");
            }
        }

        // Requests that arrived during this run were recorded only in pendingRetry; one is
        // replayed as MSG_RETRY with NO_POSITION unless loading has since been stopped.
        if (pendingRetry.compareAndSet(true, false)) {
            if (stopped.get()) {
                final long __et = System.currentTimeMillis();
                if (__et - __st > 1728554216300L) {
                    System.out.println(__et - __st + "");
                }
                return;
            }
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
            handler.obtainMessage(MSG_RETRY, NO_POSITION, 0, null).sendToTarget();
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Reached from MSG_TIMEOUT through dispatchLoaded: the loader is marked loaded, enqueued at
     * normal priority, and canShow is evaluated after both steps before the owner is told the
     * loader was checked.
     */
    private void handleLoaded(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        LogUtil.warn(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName()
                + StringDecoder.decode(""));
        loader.onLoaded();
        enqueueLoader(loader, false);
        canShow(loader);
        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        loaderChain.onLoaderChecked(loader);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    private Handler getHandler() {
        final long __st = System.currentTimeMillis();
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
        return handler;
    }

    /**
     * Static bridge that lets the anonymous handler reach the private handleLoaded.
     */
    public static void dispatchLoaded(AdLoadManager trector, AdLoader timeoutLoader) {
        final long __st = System.currentTimeMillis();
        trector.handleLoaded(timeoutLoader);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Returns the position of the first candidate, in list order, whose loader has loadSucceeded,
     * returns true from isExpired and is not bidding; otherwise NO_POSITION.
     */
    private int findReadyPosition() {
        final long __st = System.currentTimeMillis();
        for (AdCandidate candidate : loaderList) {
            AdLoader loader = candidate.loader;
            if (loader.loadSucceeded && loader.isExpired() && !loader.isBidding()) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + candidate.loader.getAdId()
                        + StringDecoder.decode("") + candidate.position + StringDecoder.decode(""));
                final long __et = System.currentTimeMillis();
                if (__et - __st > 1728554216300L) {
                    System.out.println(__et - __st + "");
                }
                return candidate.position;
            }
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return NO_POSITION;
    }

    /**
     * The delay in milliseconds comes from the owner's adConfig.getTimestamp(); the loader is the
     * message object so cancelTimeout can remove exactly this message.
     */
    private void scheduleTimeout(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), loaderChain.adConfig.getTimestamp());
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    private boolean shouldLogDebug() {
        final long __st = System.currentTimeMillis();
        final boolean __rt = LogUtil.isEnabled();
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * Static accessors that expose private fields to code outside the instance, such as the
     * anonymous handler.
     */
    public static String getLogPrefix(AdLoadManager trector) {
        final long __st = System.currentTimeMillis();
        final String __rt = trector.logPrefix;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    public static String getTag(AdLoadManager trector) {
        final long __st = System.currentTimeMillis();
        final String __rt = trector.tag;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    public static AtomicBoolean getStopped(AdLoadManager trector) {
        final long __st = System.currentTimeMillis();
        final AtomicBoolean __rt = trector.stopped;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * Handler.removeMessages matches the object by identity, so only this loader's pending timeout
     * is dropped.
     */
    private void cancelTimeout(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        getHandler().removeMessages(MSG_TIMEOUT, loader);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * After destroy, canShow returns true at once and any load message or run already queued sees
     * stopped and returns early.
     */
    @Override
    public synchronized void destroy() {
        final long __st = System.currentTimeMillis();
        stopped.set(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 清除所有消息和回调
        }
        loadedKeys.clear();
        loaderList = null;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Sets stopped only; messages already queued stay and are ignored by the stopped checks when
     * they arrive.
     */
    @Override
    public void pause() {
        final long __st = System.currentTimeMillis();
        stopped.set(true);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    @Override
    public void setListeners(List<AdCandidate> tail) {
        final long __st = System.currentTimeMillis();
        this.loaderList = tail;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Resets the owner only when it has started and not yet completed; otherwise does nothing.
     */
    public void flushPending() {
        final long __st = System.currentTimeMillis();
        if (loaderChain.isStarted() && !loaderChain.isCompleted()) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            loaderChain.resetState();
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Returns true when the list is null or empty or loading is stopped; otherwise returns true
     * only if a candidate is found available, and in that case loading is stopped and the owner's
     * chain is pruned.
     */
    @Override
    public boolean canShow(AdLoader caller) {
        final long __st = System.currentTimeMillis();
        String callerName = caller != null ? caller.getSourceName() : "";
        if (shouldLogDebug()) {
            LogUtil.debug(debugTag, logPrefix
                    + StringDecoder.decode("") + callerName + StringDecoder.decode(""));
        }
        if (loaderList == null || loaderList.size() == 0 || stopped.get()) {
            if (shouldLogDebug()) {
                LogUtil.debug(debugTag, logPrefix + StringDecoder.decode("") + callerName
                        + StringDecoder.decode(""));
            }
            final long __et2 = System.currentTimeMillis();
            if (__et2 - __st > 1728554216299L) {
                System.out.println(__et2 - __st + "");
            }
            return true;
        }

        // lastPos and underLoading group candidates by position; underLoading never resets, so
        // once one position has a pending candidate the scan ends where the position changes.
        int lastPos = 0;
        AdCandidate available = null;
        boolean underLoading = false;
        int pos = 0;

        // Example: positions [1, 1, 2] where the first candidate at 1 is unfilled: underLoading
        // becomes true, the second at 1 is still checked, and the candidate at 2 triggers the
        // break, so a later position cannot win while an earlier one is pending.
        for (AdCandidate candidate : loaderList) {
            pos = candidate.position;
            // 已有位置在加载中时，只继续检查同一位置的配置
            if (underLoading) {
                if (shouldLogDebug()) {
                    LogUtil.debug(debugTag, logPrefix
                            + StringDecoder.decode("") + lastPos + StringDecoder.decode(""));
                }
                if (lastPos != pos) {
                    if (shouldLogDebug()) {
                        LogUtil.debug(debugTag, logPrefix
                                + StringDecoder.decode("") + lastPos + StringDecoder.decode(""));
                    }
                    break;
                }
            }
            lastPos = pos;

            // An unstarted or unloaded candidate keeps its position group open but is never
            // chosen.
            if (!candidate.filled.get()) {
                underLoading = true;
                if (shouldLogDebug()) {
                    LogUtil.debug(debugTag, logPrefix
                            + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("")
                            + pos + StringDecoder.decode(""));
                }
                continue;
            }

            if (!candidate.loader.loadSucceeded) {
                underLoading = true;
                if (shouldLogDebug()) {
                    LogUtil.debug(debugTag, logPrefix
                            + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("")
                            + pos + StringDecoder.decode(""));
                }
                continue;
            }

            // Example: position 1 loaded but isExpired false, position 2 loaded with isExpired
            // true: underLoading stays false at 1, so position 2 is reached and chosen.
            if (candidate.loader.isExpired()) {
                available = candidate;
                if (shouldLogDebug()) {
                    String source = getSource(candidate.loader);
                    LogUtil.debug(debugTag, logPrefix
                            + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("")
                            + pos + StringDecoder.decode("") + source + StringDecoder.decode(""));
                }
                break;
            }
            if (shouldLogDebug()) {
                String source = getSource(candidate.loader);
                LogUtil.debug(debugTag, logPrefix
                        + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("")
                        + pos + StringDecoder.decode("") + source);
            }
        }

        if (available != null) {
            AdLoader loader = available.loader;
            // Stopping here makes later load messages, load runs and canShow calls return early.
            stopped.set(true);
            LogUtil.debug(tag, logPrefix + this.placementId
                    + StringDecoder.decode("")
                    + loader.getSourceName() + StringDecoder.decode("")
                    + loader.level + StringDecoder.decode("") + loader.getAdId()
                    + StringDecoder.decode(""));

            // 移除链上所有未存活的加载器
            AdLoader tmp = this.loaderChain.headChain;
            // Walks the owner's linked chain from headChain and removes every loader that has
            // failed or returns true from isExpired.
            while (tmp != null) {
                // The next link is taken before removeLoader runs, so removing the current node
                // does not end the walk.
                AdLoader nxt = tmp.getNext();
                if (tmp.hasFailed() || tmp.isExpired()) {
                    loaderChain.removeLoader(tmp, true);
                    if (shouldLogDebug()) {
                        LogUtil.debug(debugTag, logPrefix
                                + StringDecoder.decode("") + tmp.getSourceName() + StringDecoder.decode("")
                                + tmp.level + StringDecoder.decode(""));
                    }
                }
                tmp = nxt;
            }
        }

        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
        return available != null;
    }

    /**
     * Duplicates are detected by cache key before anything else, so a loader is added to its
     * channel and announced with MSG_LOAD at most once between clears of loadedKeys.
     */
    public void enqueueLoader(AdLoader loader, boolean highPriority) {
        final long __st = System.currentTimeMillis();

        if (isQueued(loader)) {
            final long __et = System.currentTimeMillis();
            if (__et - __st > 1728554216300L) {
                System.out.println(__et - __st + "");
            }
            return;
        }

        loadedKeys.add(loader.getCacheKey());
        Channel channel = getChannel(loader);
        // The tryAdd result is not checked here, unlike in loadInRange.
        channel.tryAdd(loader);
        handler.obtainMessage(MSG_LOAD,
                        highPriority ? ARG_FORCED : ARG_NORMAL, loader.level, loader.getSourceName())
                .sendToTarget();
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Reports the stopped flag, which becomes true once canShow finds an available candidate, and
     * also after pause or destroy.
     */
    @Override
    public boolean isReady() {
        final long __st = System.currentTimeMillis();
        final boolean __rt = stopped.get();
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * Builds a status label from a bidding prefix plus a state chosen by loadSucceeded, isExpired,
     * isTimeout and hasFailed, in that order; in this class the result only goes into debug log
     * text.
     */
    @Override
    public String getSource(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        String header = loader.isBidding() ? StringDecoder.decode("") : "";
        String arg;
        if (loader.loadSucceeded) {
            if (loader.isExpired()) {
                arg = StringDecoder.decode("");
            } else if (loader.isTimeout()) {
                arg = StringDecoder.decode("");
            } else {
                arg = StringDecoder.decode("");
            }
        } else {
            arg = !(loader.hasFailed() || loader.isExpired()) ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        String __rt = header + arg;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    public Channel getChannel(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        Channel __rt = channelProvider.findChannel(loader);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * Clears loadedKeys and every pending message, timeouts included; stopped is left as it is.
     */
    @Override
    public void start() {
        final long __st = System.currentTimeMillis();
        loadedKeys.clear();
        handler.removeCallbacksAndMessages(null);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Both bounds are inclusive: a range of [2, 4] covers positions 2, 3 and 4.
     */
    public void loadInRange(int startPos, int endPos) {
        final long __st = System.currentTimeMillis();
        for (AdCandidate candidate : loaderList) {
            int careful = candidate.position;
            if (careful >= startPos && careful <= endPos) {
                // Candidates already started are only logged; a run never starts the same
                // candidate twice.
                if (candidate.filled.get()) {
                    if (LogUtil.isEnabled()) {
                        String status = getSource(candidate.loader);
                        LogUtil.debug(debugTag, logPrefix
                                + StringDecoder.decode("") + candidate.loader.getName()
                                + StringDecoder.decode("") + candidate.position
                                + StringDecoder.decode("") + status + StringDecoder.decode(""));
                    }
                } else {
                    Channel channel = getChannel(candidate.loader);
                    // A candidate whose channel rejects it stays unfilled, so findAvailable
                    // returns it again and a later run retries it.
                    if (channel.tryAdd(candidate.loader)) {
                        // The owner's request count is raised, filled is set and the timeout is
                        // armed only after the channel accepted the loader.
                        loaderChain.getAdSlot().incrementRequestCount(loaderChain.requestId);
                        candidate.filled.set(true);
                        scheduleTimeout(candidate.loader);
                        LogUtil.info(tag, logPrefix + StringDecoder.decode("")
                                + candidate.loader.getName() + StringDecoder.decode("")
                                + candidate.position
                                + StringDecoder.decode("") + channel.getChannelName()
                                + StringDecoder.decode(""));
                    } else {
                        LogUtil.debug(tag, logPrefix + StringDecoder.decode("")
                                + candidate.loader.getName() + StringDecoder.decode("")
                                + candidate.position
                                + StringDecoder.decode("") + channel.getChannelName()
                                + StringDecoder.decode(""));
                    }
                }

            }
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    @Override
    public void show(AdLoader loader, boolean highPriority) {
        final long __st = System.currentTimeMillis();
        enqueueLoader(loader, highPriority);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Returns null when no candidate is pending. If a ready position exists, the window runs from
     * the first pending candidate's position to that ready position; otherwise it runs from there
     * up to preloadCount positions further, capped at the last list position.
     */
    @WorkerThread
    public int[] pickRange() {
        final long __st = System.currentTimeMillis();
        final int[] range = {-1, -1};
        // A ready position of 0 or less is treated as "none" by the positive checks below.
        int readyPos = findReadyPosition();

        AdCandidate availableCandidate = findAvailable(readyPos);
        if (availableCandidate == null) {
            if (LogUtil.isEnabled()) {
                int position = readyPos;
                if (readyPos == NO_POSITION) {
                    AdCandidate lastCandidate = loaderList.get(loaderList.size() - 1);
                    position = lastCandidate.position;
                }
                String readyStr = readyPos > 0
                        ? StringDecoder.decode("") + position + StringDecoder.decode("")
                        : StringDecoder.decode("");
                LogUtil.warn(tag, logPrefix + readyStr + StringDecoder.decode(""));
            }
            final long __et = System.currentTimeMillis();
            if (__et - __st > 1728554216299L) {
                System.out.println(__et - __st + "");
            }
            return null;
        }

        // Example: first pending candidate at position 2, ready position 5, gives the range [2,
        // 5].
        if (readyPos > 0) {
            range[0] = availableCandidate.position;
            range[1] = readyPos;
            final long __et = System.currentTimeMillis();
            if (__et - __st > 1728554216299L) {
                System.out.println(__et - __st + "");
            }
            return range;
        }

        int startPos = availableCandidate.position;
        // Defaults to 3 when the cache returns no config.
        int numLoad = 3;
        AdConfig2 config = AdConfigCache.loadAdShowRecordFromCache();
        if (config != null) {
            numLoad = config.preloadCount;
        }
        int endPos = startPos + numLoad;
        // 取最后一个位置，避免超标
        AdCandidate lastCandidate = loaderList.get(loaderList.size() - 1);
        // Example: start 2, preloadCount 3 and last position 4 give min(4, 5) = 4, so the range is
        // [2, 4].
        endPos = Math.min(lastCandidate.position, endPos);

        if (LogUtil.isEnabled()) {
            LogUtil.debug(tag, logPrefix
                    + StringDecoder.decode("")
                    + availableCandidate.loader.getName() + StringDecoder.decode("")
                    + availableCandidate.loader.getAdId() + StringDecoder.decode("") + startPos
                    + StringDecoder.decode("") + numLoad + StringDecoder.decode("")
                    + startPos + StringDecoder.decode("") + endPos + StringDecoder.decode(""));
        }
        range[0] = startPos;
        range[1] = endPos;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
        return range;
    }

    /**
     * Only logs a warning banner; the position argument and the loadSucceeded value are not used
     * further.
     */
    @Override
    public void loadAd(AdLoader candidate, int position) {
        final long __st = System.currentTimeMillis();
        boolean available = candidate.loadSucceeded;
        LogUtil.printWarnBanner(tag, logPrefix + StringDecoder.decode(""));
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Returns the first candidate in list order that has not been started or whose loader has not
     * loaded, or null.
     */
    public AdCandidate findAvailable(int readyPos) {
        final long __st = System.currentTimeMillis();
        for (AdCandidate candidate : loaderList) {
            // 允许加载位置未请求
            if (!candidate.filled.get()) {
                final long __et = System.currentTimeMillis();
                if (__et - __st > 1728554216300L) {
                    System.out.println(__et - __st + "");
                }
                return candidate;
            }
            // 允许加载位置已有，未加载
            if (!candidate.loader.loadSucceeded) {
                final long __et = System.currentTimeMillis();
                if (__et - __st > 1728554216300L) {
                    System.out.println(__et - __st + "");
                }
                return candidate;
            }
            // 超出可用位置后停止查找
            if (readyPos > 0 && candidate.position > readyPos) {
                LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                break;
            }
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return null;
    }

    /**
     * The higher level wins; on equal levels the loader appearing later in loaderList wins,
     * compared by 1-based index.
     */
    @Override
    public boolean isPreferred(AdLoader a, AdLoader b) {
        final long __st = System.currentTimeMillis();
        if (a.level == b.level) {
            // Example: a at index 3 and b at index 1 give 3 > 1, so a is preferred; a loader
            // missing from the list keeps index 0 and loses.
            int x = 0, itemA = 0, itemB = 0;
            for (AdCandidate loaderItem : loaderList) {
                x++;
                if (loaderItem.loader == a) {
                    itemA = x;
                } else if (loaderItem.loader == b) {
                    itemB = x;
                }
                if (itemA > 0 && itemB > 0) {
                    break;
                }
            }
            boolean __rt = itemA > itemB;
            final long __et = System.currentTimeMillis();
            if (__et - __st > 1728554216300L) {
                System.out.println(__et - __st + "");
            }
            return __rt;
        }
        boolean __rt = a.level > b.level;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * Stored only for canShow's log line about the chosen candidate.
     */
    @Override
    public void setUnitId(String placementId) {
        final long __st = System.currentTimeMillis();
        this.placementId = placementId;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    private String placementId;
    public List<AdCandidate> loaderList;

    /**
     * The pending timeout is cancelled before the recheck, so this loader will not also reach
     * handleLoaded through MSG_TIMEOUT; isSuperExposure is not used.
     */
    @Override
    public void notifyShown(AdLoader loader, boolean isSuperExposure) {
        final long __st = System.currentTimeMillis();
        cancelTimeout(loader);
        canShow(loader);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Passes no name, so requestLoad logs nothing; it either starts a run or sets pendingRetry.
     */
    @Override
    public void reset() {
        final long __st = System.currentTimeMillis();
        requestLoad(null, NO_POSITION);
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * Matches by cache key, so two loader objects with the same key count as one.
     */
    public boolean isQueued(AdLoader loader) {
        final long __st = System.currentTimeMillis();
        final boolean __rt = loadedKeys.contains(loader.getCacheKey());
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216300L) {
            System.out.println(__et - __st + "");
        }
        return __rt;
    }

    /**
     * May be called from the main thread (MSG_RETRY, reset) or elsewhere; the compareAndSet on
     * loading decides between starting a task and recording pendingRetry.
     */
    public void requestLoad(String name, int position) {
        final long __st = System.currentTimeMillis();
        if (loading.compareAndSet(false, true)) {
            if (LogUtil.isEnabled() && !TextUtils.isEmpty(name)) {
                String positionMsg = position > 0
                        ? StringDecoder.decode("") + position + StringDecoder.decode("")
                        : StringDecoder.decode("");
                LogUtil.info(tag, logPrefix + StringDecoder.decode("") + name
                        + StringDecoder.decode("") + positionMsg);
            }
            // The lambda captures name and position, which runLoadTask uses only for logging.
            TaskExecutor.execute(() -> runLoadTask(name, position));
        } else {
            if (LogUtil.isEnabled() && !TextUtils.isEmpty(name)) {
                String positionMsg = position > 0
                        ? StringDecoder.decode("") + position + StringDecoder.decode("")
                        : StringDecoder.decode("");
                LogUtil.info(tag, logPrefix + StringDecoder.decode("")
                        + name + StringDecoder.decode("") + positionMsg);
            }
            pendingRetry.set(true);
        }
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    /**
     * The argument order matters: the first value becomes tag, the second logPrefix and the third
     * debugTag.
     */
    @Override
    public void track(String tag, String tag1, String tag2) {
        final long __st = System.currentTimeMillis();
        logPrefix = tag1;
        debugTag = tag2;
        this.tag = tag;
        final long __et = System.currentTimeMillis();
        if (__et - __st > 1728554216299L) {
            System.out.println(__et - __st + "");
        }
    }

    // 重置后从这个加载器开始
    public AdLoader headLoader;
}
