/*
 * Maps progress to a curve that starts slowly and then approaches its end exponentially;
 * NORMALIZER scales curve so that input 1 maps to about 1, since curve(1) is near 0.9994.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 自己实现指数加速器
 */
public class ExponentialInterpolator implements Interpolator {
    private static final float SCALE_FACTOR = 8f;
    private static final float NORMALIZER = 1.0f / ExponentialInterpolator.curve(1.0f);
    private static final float OFFSET = 1.0f - ExponentialInterpolator.NORMALIZER * ExponentialInterpolator.curve(1.0f);

    private static float curve(float f) {
        float f2 = f * 8.0f;
        return (double) f2 < 1.0 ? f2 - (1.0f - (float) Math.exp(-f2)) : 0.63212055f * (1.0f - (float) Math.exp(1.0f - f2)) + 0.36787945f;
    }

    @Override
    public float getInterpolation(float f) {
        float f2 = ExponentialInterpolator.NORMALIZER * ExponentialInterpolator.curve(f);
        // Input 0 gives curve 0 and returns 0 without the offset.
        if (f2 <= 0.0f) return f2;
        return f2 + ExponentialInterpolator.OFFSET;
    }
}
