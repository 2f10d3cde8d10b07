/*
 * Stores statistic records through a Handler thread: the posting methods only queue messages, and
 * the queued work runs in handleMessage, which routes it to dispatch. A flush counts pending rows
 * and, when that count reaches the threshold, runs call() in a transaction to read pending rows
 * and mark them uploading, then hands them to statStore.submit. A locked database makes retry
 * repost a copy of the message, first after 3 s and later after 5 s. Before each message the Room
 * InvalidationTracker's refresh runnable is wrapped once, by reflection, so its exceptions are
 * logged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 打点存储，在 Handler 线程中处理数据库读写
 */
public final class StatCacheHandler implements Handler.Callback, Callable {
    private static final int MSG_INIT = 101;
    private static final int MSG_ENQUEUE = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_SAVE_STAT = 104;

    /**
     * Wraps a message's original obj after a locked-database failure so dispatch and retry can
     * tell a repeat from a first attempt; payload keeps the original value.
     */
    public static class RetryMessage {
        public int retryCount;
        public Object payload;

        private RetryMessage() {}
    }

    private final StatStore statStore;
    private final StatusListener listener;

    /**
     * Built with this object as its callback, so each posted message reaches handleMessage on the
     * handler's thread.
     */
    private final Handler handler;

    public StatCacheHandler(StatConfig config, StatusListener listener) {
        this.statStore = new StatStore(config);
        this.listener = listener;

        handler = StatHelper.createHandler(StringDecoder.decode(""),this);
    }

    /**
     * 按消息类型处理数据库操作
     */
    private void dispatch(Message msg) {
long st = System.currentTimeMillis();
        Object object = msg.obj;
        // Exceptions not handled inside a case propagate to handleMessage, which turns
        // SQLiteDatabaseLockedException into a retry.
        switch (msg.what) {
            case MSG_INIT:
                StatDatabase.getDao().resetUploading();

                StatDatabase.getDao().deleteUploaded();

                StatHelper.logMessage(StringDecoder.decode(""));
                break;
            case MSG_ENQUEUE: {
                JSONObject payload;
                // After a lock retry obj is a RetryMessage, so the JSON is taken from its payload;
                // the flush and save cases unwrap the same way.
                if (object instanceof RetryMessage) {//重试的时候采用
                    payload = (JSONObject) ((RetryMessage) object).payload;
                } else {
                    payload = (JSONObject) object;
                }

                List<Stat> list = StatHelper.parseStats(payload);
                // A null or empty parse result ends the case without touching the database.
                if (list == null || list.isEmpty()) {
                    break;
                }
                StatDatabase.getDao().insertAll(list);
                StatHelper.logMessage(StringDecoder.decode("") + list);
            }
            break;
            case MSG_FLUSH: {
                StatHelper.logMessage(StringDecoder.decode(""));
                int threshold;
                if (object instanceof RetryMessage) {
                     threshold = (Integer) ((RetryMessage) object).payload;
                } else {
                    threshold = (Integer) object;
                }
                // Stays 0 if the count query fails, which skips both the listener call and the
                // upload.
                int count = 0;
                try {
                    count = StatDatabase.getDao().countPending();
                } catch (Exception e) {
                    LogUtil.errorException(StringDecoder.decode(""), e);
                }
                // The listener hears state 2 whenever rows are pending, even when the threshold is
                // not reached.
                if (listener != null && count != 0) {
                    listener.onStateChanged(2);
                }
                // Example: flush() passes 0, so any pending row triggers upload; with threshold 50
                // and 30 pending rows nothing is sent. Zero pending rows never upload.
                if (count != 0 && count >= threshold) {
                    // When uploads are blocked the rows are left unmarked for a later flush.
                    if (ServiceLocator.get(DeviceInfoProvider.class).isUploadBlocked()) {
                        StatHelper.logMessage(StringDecoder.decode(""));
                        break;
                    }

                    // runInTransaction calls call(), so the delete, read and mark in collectStats
                    // commit together; a full disk is only printed.
                    try {
                        //在事务中执行 call() 取出数据
                        List<Stat> list = (List<Stat>) StatDatabase.getDatabase().runInTransaction(this);
                        statStore.submit(list);
                        StatHelper.logMessage(StringDecoder.decode("") + list);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case MSG_SAVE_STAT:
                Stat stat;

                if (object instanceof RetryMessage) {
                    stat = (Stat) ((RetryMessage)object).payload;
                } else {
                    stat = (Stat) object;
                }
                // A full database only prints the stack trace, and the log line after it still
                // runs for the unsaved stat.
                try {
                    StatDatabase.getDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatHelper.logMessage(StringDecoder.decode("") + stat);
                break;
        }
        long end = System.currentTimeMillis()-st;
        if(end > 1728554220761L){
            System.out.println(end+"");
        }
    }

    /**
     * Handles a locked database for a message copy. A first failure wraps obj in a RetryMessage
     * with retryCount 1 and reposts after 3000 ms; a wrapped message with retryCount 1 ends any
     * open transaction and reposts after 5000 ms, so it keeps retrying at that pace while the lock
     * persists. Any other retryCount rethrows the exception.
     */
    private void retry(Message msg, SQLiteDatabaseLockedException e) {
long st = System.currentTimeMillis();
        Object object = msg.obj;
        if (object instanceof RetryMessage) {
            if (((RetryMessage) object).retryCount != 1) {
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
                throw e;
            }
            if (StatDatabase.getDatabase().inTransaction()) {
                StatDatabase.getDatabase().endTransaction();
            }
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(msg, 5000);
        } else {
            RetryMessage retryMessage = new RetryMessage();
            retryMessage.retryCount = 1;
            retryMessage.payload = object;
            msg.obj = retryMessage;
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(msg, 3000);
        }
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}

    }

    /**
     * 替换 InvalidationTracker 中的 Runnable，捕获其运行时异常
     */
    private volatile boolean trackerHooked = false;
    /**
     * Runs on every message but does its work once: it reads the tracker's refresh runnable by
     * reflection and swaps in a wrapper that logs any Exception it throws. trackerHooked is set
     * only after a successful swap, so a null runnable or a reflection failure leaves it false and
     * the hook is tried again on the next message.
     */
    private void hookInvalidationTracker() {
long st = System.currentTimeMillis();
        if (trackerHooked) {
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
            return;
        }
        try {
            InvalidationTracker invalidationTracker = StatDatabase.getDatabase().getInvalidationTracker();
            Field refresh_runnableField = invalidationTracker.getClass().getDeclaredField(StringDecoder.decode(""));
            refresh_runnableField.setAccessible(true);
            final Runnable originalRunnable = (Runnable) refresh_runnableField.get(invalidationTracker);
            if (originalRunnable == null) {
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
                return;
            }
            Runnable tracker = new Runnable() {
                @Override
                public void run() {
long st1 = System.currentTimeMillis();
                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        LogUtil.errorException(StringDecoder.decode(""), e);
                    }
long end = System.currentTimeMillis()-st1;
if(end > 1728554220761L){
System.out.println(end+"");
}
                    return;
                }
            };
            refresh_runnableField.set(invalidationTracker, tracker);
            trackerHooked = true;
        } catch (Exception e) {
            LogUtil.errorException(StringDecoder.decode(""), e);
        }
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

    /**
     * 在数据库事务中收集打点数据
     *
     * @see #flushWithLimit(int)
     */
    @Override
    public Object call() throws Exception {
long st = System.currentTimeMillis();
        List<Stat> list = collectStats();
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
        return list;
    }

    @Override
    public boolean handleMessage(Message msg) {
long st = System.currentTimeMillis();
        if (msg == null) {
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
            return false;
        }
        hookInvalidationTracker();
        // A copy of msg is retried because the Looper recycles the delivered message once
        // handleMessage returns; full-disk and disk I/O errors are only printed and the message is
        // dropped.
        try {
            dispatch(msg);
        } catch (SQLiteDatabaseLockedException e) {
            //数据库被锁定，稍后重试
            retry(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 初始化，异步进行
     */
    public void scheduleInit() {
long st = System.currentTimeMillis();
        // Only queues MSG_INIT; the work runs later on the handler thread.
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

    /**
     * 入库打点
     *
     * @param eid 打点事件
     * @param jsonObject 打点参数
     */
    public void saveStat(String eid, JSONObject jsonObject) {
long st = System.currentTimeMillis();
        // The Stat is built on the caller's thread; only the insert is deferred.
        Stat stat = StatHelper.createStat(eid, jsonObject);
        Message msg = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(msg);
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

    /**
     * 以阈值 0 触发一次数据提交
     */
    public void flush() {
long st = System.currentTimeMillis();
        // Threshold 0 means any nonzero pending count is uploaded.
        flushWithLimit(0);
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

    /**
     * 查询全部打点数据，并按 sessionId 从库中删除
     */
    public List<Stat> collectStats() throws Exception {
long st = System.currentTimeMillis();
        // Uploaded rows are removed before reading, and a failed read becomes an empty list so
        // nothing is marked.
        StatDatabase.getDao().deleteUploaded();
        List<Stat> all;
        try {
            all = StatDatabase.getDao().getPendingStats();
        } catch (Exception e) {
            all = new ArrayList<>();
            LogUtil.errorException(StringDecoder.decode(""), e);
        }

        final List<Stat> data = all;

        final List<String> idList = new ArrayList<>();
        if (data.isEmpty()) {
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
            return data;
        }
        for (Stat entity : data) {
            idList.add(entity.sessionId);
        }
        StatDatabase.getDao().markUploading(idList);

long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
        return data;
    }


    /**
     * 当前用户消息打点
     */
    public void enqueue(JSONObject jsonObject) {
long st = System.currentTimeMillis();
        // Device fields are added on the caller's thread before the JSON is queued.
        JSONObject params = DeviceParams.addDeviceInfo(jsonObject, SdkFacade.getAppContext());
        Message mes = handler.obtainMessage(MSG_ENQUEUE, params);
        handler.sendMessage(mes);
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

    public void flushWithLimit(int threshold) {
long st = System.currentTimeMillis();
        // The int is boxed into obj, which the flush case casts back to Integer.
        Message msg = handler.obtainMessage(MSG_FLUSH, threshold);
        handler.sendMessage(msg);
long end = System.currentTimeMillis()-st;
if(end > 1728554220761L){
System.out.println(end+"");
}
    }

}
