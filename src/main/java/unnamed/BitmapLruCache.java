/*
 * Keeps a size-limited bitmap cache whose storage and limit checks come from LimitedMemoryCache,
 * while a synchronized list mirrors each accepted bitmap in insertion order. put appends to the
 * list only after the superclass accepts the value, and remove drops the bitmap from the list
 * before removing the key. removeNext takes from the front of that list.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

/**
 * Bitmap cache that keeps its bitmaps in insertion order and hands out the earliest one for eviction.
 */
public class BitmapLruCache extends LimitedMemoryCache {
    /**
     * The oldest stored bitmap sits at index 0.
     */
    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        bitmaps.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The value is read before super.remove, because after removal the key no longer maps to
        // it.
        Bitmap value = super.get(key);
        if (value != null) {
            bitmaps.remove(value);
        }
        return super.remove(key);
    }

    @Override
    public int getSize(Bitmap value) {
        // For example, a 100x50 bitmap with 400 row bytes counts as 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap removeNext() {
        return bitmaps.remove(0);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = super.put(key, value);
        if (putSuccessfully) {
            bitmaps.add(value);
        }
        return putSuccessfully;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        // The base class keeps its entries through weak references, so an entry alone does not
        // stop its bitmap from being collected.
        return new WeakReference<Bitmap>(value);
    }
}
