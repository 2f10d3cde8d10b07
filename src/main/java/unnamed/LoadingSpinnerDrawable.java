/*
 * Draws a twelve-spoke spinner that is turned by a repeating ValueAnimator. start registers the
 * drawable as an update listener, each update sets currentAngle and invalidates, and draw rotates
 * the spokes by that angle. The shape of one spoke is cached in spokePath and rebuilt only when
 * the size of the bounds changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends PlaceholderDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener
{
    public ValueAnimator animator;
    /**
     * This is the size spokePath was built for. Starting at zero forces a build on the first draw,
     * unless the bounds are empty.
     */
    public int lastWidth      = 0;
    public int lastHeight     = 0;
    public int currentAngle   = 0;
    public Path spokePath     = new Path();

    public LoadingSpinnerDrawable() {
        final int ANIMATOR_SPEED = 120;
        final int INIT = ANIMATOR_SPEED / 4;
        final int LAST = ANIMATOR_SPEED * 30;
        // The value counts from 30 to 3600 over 10 seconds. A null interpolator makes the motion
        // linear, and the animation restarts forever.
        this.animator = ValueAnimator.ofInt(INIT, LAST);
        this.animator.setDuration(10000);
        this.animator.setInterpolator(null);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width   = bounds.width();
        int height  = bounds.height();
        // Spoke half-thickness is width divided by 22, with a minimum of 1. For width 44 it is 2,
        // giving a bar from x 34 to 42 capped by circles of radius 2, so the spoke spans x 32 to
        // 44.
        float spokeHeight    = Math.max(1, width / 22f);
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath .addCircle (width - spokeHeight, height / 2f, spokeHeight, Path.Direction.CW);
            spokePath .addRect   (width - spokeHeight * 5, (height / 2f) - spokeHeight, width - spokeHeight, (height / 2f) + spokeHeight, Path.Direction.CW);
            spokePath .addCircle (width - spokeHeight * 5, height / 2f, spokeHeight, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(currentAngle, width / 2f, height / 2f);
        final int SPOKE_COUNT  = 12;
        final int ANGLE_STEP   = 360 / SPOKE_COUNT;
        for (int i = 0; i < SPOKE_COUNT; i++) {
            // Alpha rises by 17 for each spoke, starting from 85 for the first, so the spokes form
            // a fading trail.
            paint.setAlpha((i + 5) * 17);
            // The rotation comes before the drawing, so the first spoke lands 30 degrees past
            // currentAngle. The rotations add up inside the save and restore pair, and restore
            // undoes all of them.
            canvas.rotate(ANGLE_STEP, width / 2f, height / 2f);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator .isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Snap down to whole 30-degree steps so the spinner ticks from spoke to spoke.
        currentAngle = (int) animation.getAnimatedValue() / 30 * 30;
        // An animated value of 95 snaps to 90, and invalidateSelf then asks for a redraw at that
        // angle.
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps a second start from adding this listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Every listener on the animator is removed, not only this one. currentAngle keeps its
        // last value until the next start produces its first update.
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
