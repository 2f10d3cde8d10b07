/*
 * A GPU bitmap transformation that pixelates through GPUImagePixelationFilter, with a pixel size
 * that defaults to 10. The constructor passes the filter up to GPUFilterTransformation and then
 * sets the size on it through getFilter. The pixel value feeds hashCode, toString and the disk
 * cache key.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class PixelationFilterTransformation extends GPUFilterTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation." + VERSION;

    private float pixel;

    public PixelationFilterTransformation() {
        this(10.0f);
    }

    /**
     * Instantiates a new Pixelation filter transformation.
     *
     * @param pixel the pixel
     */
    public PixelationFilterTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        ((GPUImagePixelationFilter) getFilter()).setPixel(this.pixel);
    }

    @Override public boolean equals(Object o) {
        return o instanceof PixelationFilterTransformation;
    }

    @Override public int hashCode() {
        // The pixel value is scaled by 10 and truncated: 10.0 gives 1525023660 + 100, and 2.55 and
        // 2.59 both add 25.
        return 1525023660 + (int) (pixel * 10.0f);
    }

    @Override public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the ID plus the pixel value as text, for example ID followed by
        // "10.0".
        messageDigest.update((ID + pixel).getBytes(CharsetConstants.CHARSET));
    }
}
