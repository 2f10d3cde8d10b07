/*
 * Wraps GPUImage's Kuwahara filter as a Glide transformation whose identity is its radius. The
 * constructor pushes the radius into the filter, and equals, hashCode and the disk cache key all
 * come from that same radius, so instances with equal radius share cached results.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;

/**
 * Applies GPUImage's Kuwahara filter with the given radius.
 */
public class KuwaharaTransformation extends GPUFilterTransformation {

	private static final int VERSION4 = 1;
	private static final String ID4 = "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation.1";

	private int radius;

	public KuwaharaTransformation() {
		this(25);
	}

	public KuwaharaTransformation(int radius) {
		super(new GPUImageKuwaharaFilter());
		this.radius = radius;
		((GPUImageKuwaharaFilter) getFilter()).setRadius(radius);
	}

	@Override public boolean equals(Object o) {
		return o instanceof KuwaharaTransformation && ((KuwaharaTransformation) o).radius == radius;
	}

	@Override public int hashCode() {
		return -1859800423 + radius * 10;
	}

	@Override public String toString() {
		return "KuwaharaFilterTransformation(radius=" + radius + ")";
	}

	@Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Key bytes are the fixed ID followed by the radius digits, so radius 25 and radius 3 give
		// different keys.
		messageDigest.update((ID4 + radius).getBytes(CharsetConstants.CHARSET));
	}
}
