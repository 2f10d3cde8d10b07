/*
 * Wraps GPUImageColorInvertFilter so GPUFilterTransformation can apply a colour inversion as a
 * Glide-style image transformation. equals accepts any instance, hashCode is a constant and the
 * disk cache key is built from the fixed ID3 string, so every instance maps to the same cache
 * entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

public class InvertFilterTransformation extends GPUFilterTransformation {
    private static final int VERSION3 = 1;
    private static final String ID3 = "jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation.1";

    public InvertFilterTransformation() {
        super(new GPUImageColorInvertFilter());
    }

    @Override
    public String toString() {
        return "InvertFilterTransformation()";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InvertFilterTransformation;
    }

    @Override
    public int hashCode() {
        return 2014901395;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID3.getBytes(CharsetConstants.CHARSET));
    }
}
