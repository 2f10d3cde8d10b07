/*
 * A size-limited bitmap memory cache that, when asked to evict, picks the bitmap with the largest
 * recorded byte size. A synchronized map records each bitmap's size from getSize when super.put
 * accepts it. remove, clear and removeNext drop entries so the map keeps in step with the parent.
 * createReference holds values through weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

public class SizeTrackingBitmapCache extends LimitedMemoryCache {

    /**
     * Keyed by the Bitmap, not the string key, so one bitmap put under two keys shares one entry.
     */
    private final Map<Bitmap, Integer> sizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public SizeTrackingBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        sizes.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The lookup has to come before super.remove; afterwards the bitmap, and therefore its
        // size entry, can no longer be found.
        final Bitmap old = super.get(key);
        if (old != null) {
            sizes.remove(old);
        }
        return super.remove(key);
    }

    @Override
    public int getSize(Bitmap value) {
        // Example: an ARGB_8888 bitmap 1000 pixels wide has 4000 row bytes; times a height of 500,
        // that is 2,000,000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap removeNext() {
        final Set<Map.Entry<Bitmap, Integer>> entries = sizes.entrySet();//成员变量只有一个，sizes
        final Bitmap removed;
        // Iterating a synchronized map's view needs a lock on the map itself. Ties keep the
        // earliest entry because of the strict >, and an empty map yields null.
        synchronized (sizes) {
            Bitmap largest = null;
            Integer largestValue = null;
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (largest == null) {
                    largest = entry.getKey();
                    largestValue = entry.getValue();
                } else {
                    final Integer v = entry.getValue();
                    if (v > largestValue) {
                        largest = entry.getKey();
                        largestValue = v;
                    }
                }
            }
            removed = largest;
        }
        sizes.remove(removed);
        return removed;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            sizes.put(value, getSize(value));
            return true;
        }

        return false;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
