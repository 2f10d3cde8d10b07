/*
 * Image transformation that applies the GPUImage toon filter with a given edge threshold and
 * number of quantization levels. Equality, hash and disk cache key are all derived from those two
 * values, so transformations with different settings never share a cached result.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class ToonFilterTransformation extends GPUFilterTransformation {

    /**
     * Part of ID5, so changing it changes every disk cache key this class produces.
     */
    private static final int VERSION6 = 1;
    private static final String ID5 =
            "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + VERSION6;

    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        // Default settings are a threshold of 0.2 and 10 quantization levels.
        this(0.2f, 10.0f);
    }

    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;

        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(this.threshold);
        filter.setQuantizationLevels(this.quantizationLevels);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            return other.threshold == this.threshold
                    && other.quantizationLevels == this.quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the defaults: 0.2×1000 = 200 and 10×10 = 100, giving 1209810327 + 300 = 1209810627.
        // Values that differ by less than the scaling step can hash alike, which still agrees with
        // equals.
        return 1209810327 + (int) (this.threshold * 1000) + (int) (this.quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(" + "threshold=" + threshold + ",quantizationLevels="
                + quantizationLevels + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID5 followed by both values, for example "...ToonFilterTransformation.1"
        // + "0.2" + "10.0" for the defaults.
        messageDigest.update((ID5 + threshold + quantizationLevels)
                .getBytes(CharsetConstants.CHARSET));
    }
}
