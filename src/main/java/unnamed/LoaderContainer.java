/*
 * Abstract Channel holding a bounded set of AdLoaders guarded by a read-write lock. tryAdd admits
 * a loader only while the count is below maxSize, dispatches its load through TaskExecutor, then
 * adds it under the write lock; both outcomes are logged through logLoader. removeLoader removes
 * by set equality under the write lock and, failing that, removes the first loader with the same
 * source name and ad id. logPath is filled from the first logged loader's log tag; getChannelName
 * comes from the Channel side.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LoaderContainer implements Channel {
    /**
     * Stays 0 until setMaxSize is called, and while it is 0 every tryAdd is refused because any
     * count is >= 0.
     */
    public int maxSize; // 最大容量
    /**
     * A plain HashSet, so writers take the write lock and size() takes the read lock around
     * access.
     */
    public Set<AdLoader> loaders = new HashSet<>();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public String logPath; // 日志标签

    /**
     * Fallback for loaders that are not equal by set membership but describe the same ad. The
     * caller must hold the write lock because this iterates and removes. Only the first match is
     * removed: a stored loader with source s and id 1 goes when another instance with s and 1 is
     * passed.
     */
    private void removeMatching(AdLoader loader) {
        // Elapsed milliseconds are checked in finally and printed only above the fixed threshold;
        // every method in this class repeats the wrapper.
        long startTime = System.currentTimeMillis();
        try {
            Iterator<AdLoader> it = loaders.iterator();
            while (it.hasNext()) {
                AdLoader candidate = it.next();
                if (candidate.getSourceName().equals(loader.getSourceName()) &&
                        candidate.getAdId().equals(loader.getAdId())) {
                    it.remove();
                    return;
                }
            }
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public int size() {
        long startTime = System.currentTimeMillis();
        try {
            // The lock is taken before the inner try, so the unlock in its finally runs only once
            // the lock is held.
            lock.readLock().lock();
            try {
                return loaders.size();
            } finally {
                lock.readLock().unlock();
            }
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    public void logLoader(AdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        try {
            // 未设置则设置
            if (TextUtils.isEmpty(logPath)) {
                // Once set, later loaders log under this first loader's tag even if theirs
                // differs.
                logPath = StringDecoder.decode("") + loader.getLogTag();
            }
            LogUtil.debug(logPath, message);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        try {
            // Unlocked read used by tryAdd; size() is the locked variant.
            return loaders.size();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void setMaxSize(int size) {
        long startTime = System.currentTimeMillis();
        try {
            this.maxSize = size;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public boolean tryAdd(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        try {
            int currentCount = getCount();
            // With maxSize 3 and three loaders held, the loader is refused, false is returned and
            // no load is started. With two held it is accepted.
            if (currentCount >= maxSize) {
                logLoader(loader, StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + currentCount + StringDecoder.decode("") + maxSize + StringDecoder.decode("")
                        + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            TaskExecutor.execute(loader::load);
            lock.writeLock().lock();
            try {
                loaders.add(loader);
            } finally {
                lock.writeLock().unlock();
            }
            // currentCount is the count read before the add, so the accepted case with two held
            // logs 2.
            logLoader(loader, StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + currentCount + StringDecoder.decode("") + maxSize + StringDecoder.decode("")
                    + loader.getAdId() + StringDecoder.decode(""));
            return true;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void removeLoader(AdLoader loader, boolean b) {
        long startTime = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                // Equality removal is tried first, and removeMatching runs only when nothing equal
                // was present; the boolean argument is not used.
                if (loaders.remove(loader)) {
                    return;
                }
                // Runs while the write lock is still held, which removeMatching requires.
                removeMatching(loader);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216351L) {
                System.out.println(duration + "");
            }
        }
    }
}
