/*
 * Runs a GPUImage filter over a bitmap as a Glide transformation. transform applies the wrapped
 * filter, while equals, hashCode and updateDiskCacheKey depend only on the filter's class, so
 * instances holding filters of the same class count as the same transformation for Glide's caches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUFilterTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation." + VERSION;

    /**
     * Encoded once, so every updateDiskCacheKey call feeds the digest the same prefix bytes.
     */
    private static final byte[] idBytes = ID.getBytes(CharsetConstants.UTF_8);

    private GPUImageFilter filter;

    public GPUFilterTransformation(GPUImageFilter filter) {
        super();
        this.filter = filter;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the filters' runtime classes are compared, so filter parameters play no part in
        // equality.
        return (obj instanceof GPUFilterTransformation) && ((GPUFilterTransformation) obj).filter.getClass() == filter.getClass();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public <T> T getFilter() {
        // Unchecked cast: the caller's target type decides T, and a mismatch throws
        // ClassCastException where the result is assigned.
        return (T) filter;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The key is the fixed ID followed by the filter class name, matching the class-only rule
        // in equals and hashCode.
        messageDigest.update(filter.getClass().getName().getBytes(CharsetConstants.UTF_8));
    }

    @Override
    public int hashCode() {
        return 1751294359 + filter.getClass().getName().hashCode();
    }
}
