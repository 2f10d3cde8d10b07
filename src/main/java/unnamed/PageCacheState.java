/*
 * A Lombok @Data bean bundling an AdLoadManager2, listener, Context, AdContainer callback, path
 * and name strings, paging counters and a nested PageEntry. Lombok generates the accessors, equals
 * and hashCode. copy() builds a shallow duplicate whose reference fields point at the same
 * objects. toString joins each getter's value between decoded labels. PageEntry keeps a reference
 * counter and a load counter whose increments are synchronized.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class PageCacheState {
    private AdLoadManager2 options;
    private int pageSize;
    private String path;
    private String name;
    /**
     * May be null; callers must check before invoking it.
     */
    @Nullable
    private AdLoadListener listener;
    private Context context;
    private AdContainer callback;
    private String title;
    private int version;
    private String mimeType;
    private boolean dirty;
    private String cacheDir;
    private int pageCount;
    private boolean enabled;
    private int pages;
    private PageEntry entry;


    // Copies every field except pageCount.
    public PageCacheState copy() {
        // The new instance's pageCount keeps the int default, so a source with pageCount 5 yields
        // a copy with pageCount 0.
        PageCacheState pageCacheState = new PageCacheState();
        pageCacheState.setOptions(this.options);
        pageCacheState.setPageSize(this.pageSize);
        pageCacheState.setPath(this.path);
        pageCacheState.setName(this.name);
        pageCacheState.setListener(this.listener);
        pageCacheState.setContext(this.context);
        pageCacheState.setCallback(this.callback);
        pageCacheState.setTitle(this.title);
        pageCacheState.setVersion(this.version);
        pageCacheState.setMimeType(this.mimeType);
        pageCacheState.setDirty(this.dirty);
        pageCacheState.setCacheDir(this.cacheDir);
        pageCacheState.setEnabled(this.enabled);
        pageCacheState.setPages(this.pages);
        // The same PageEntry object is shared, so retain() through the copy also changes the
        // original's refCount.
        pageCacheState.setEntry(this.entry);
        return pageCacheState;
    }

    // Labels are stored encoded and decoded at runtime.
    @Override
    public String toString() {
        // Unlike copy(), this output includes pageCount.
        return StringDecoder.decode("")
                + getOptions() + StringDecoder.decode("") + getPageSize()
                + StringDecoder.decode("") + getPath()
                + StringDecoder.decode("") + getName()
                + StringDecoder.decode("") + getListener()
                + StringDecoder.decode("") + getContext()
                + StringDecoder.decode("") + getCallback()
                + StringDecoder.decode("") + getTitle() + StringDecoder.decode("")
                + getVersion() + StringDecoder.decode("") + getMimeType()
                + StringDecoder.decode("") + isDirty()
                + StringDecoder.decode("") + getCacheDir()
                + StringDecoder.decode("") + getPageCount()
                + StringDecoder.decode("") + isEnabled()
                + StringDecoder.decode("") + getPages()
                + StringDecoder.decode("") + getEntry()
                + StringDecoder.decode("");
    }


    @Data
    public static class PageEntry {
        /**
         * A private setter leaves retain() as the only public way to change refCount; volatile
         * lets the unsynchronized getter see the latest value.
         */
        @Setter(AccessLevel.PRIVATE)
        private volatile int refCount = 0;
        private int size;
        private AdEventInfo value;
        private long timestamp;

        /**
         * Synchronized because ++ is a read-modify-write that volatile alone does not make atomic.
         */
        public synchronized void retain() { refCount++; }
        private int count;
        private int loadCount;

        public int getCount() { return count; }

        /**
         * Stores into count, so getCount returns the last limit passed here.
         */
        public void setLimit(int limit) { count = limit; }

        public int getLoadCount() { return loadCount; }

        /**
         * Synchronized so concurrent calls are not lost: two calls starting from 0 leave loadCount
         * at 2.
         */
        public synchronized void increaseCount() { loadCount++; }

        // Labels are stored encoded and decoded at runtime.
        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getRefCount() + StringDecoder.decode("")
                    + getSize() + StringDecoder.decode("") + getValue()
                    + StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("");
        }
    }
}
