/*
 * Wraps a GPUImage brightness filter as an image transformation. The brightness value is set on
 * the filter once, in the constructor. Equality, hash code and the disk cache key are all derived
 * from that single value, so two instances with equal brightness are treated as the same
 * transformation and share cache entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

public class BrightnessFilterTransformation extends GPUFilterTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";
    private static final int VERSION = 1;
    private float brightness;

    /**
     * Passes a brightness of 0.0 straight to the filter, with no further adjustment.
     */
    public BrightnessFilterTransformation() {
        this(0.0F);
    }

    public BrightnessFilterTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter)this.getFilter()).setBrightness(this.brightness);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BrightnessFilterTransformation && ((BrightnessFilterTransformation)obj).brightness == this.brightness;
    }

    @Override
    public int hashCode() {
        // Truncates ten times (brightness + 1) to an int. For example, 0.5 gives (int)15.0 = 15
        // and 0.55 gives (int)15.5 = 15, so the two collide here while equals still tells them
        // apart.
        return -1311211954 + (int)(10.0F * (this.brightness + 1.0F));
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + this.brightness + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the brightness's float text, for example ID + "0.5". Two
        // brightness values with the same text therefore map to the same cache key.
        messageDigest.update((ID + this.brightness).getBytes(CharsetConstants.CHARSET));
    }
}
