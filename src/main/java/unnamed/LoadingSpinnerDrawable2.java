/*
 * Draws a twelve-spoke loading spinner that turns in 30-degree jumps. The constructor builds a
 * looping linear animator. start registers this drawable as its update listener, and each update
 * stores a snapped angle and asks for a redraw. draw caches the spoke shape per size, rotates by
 * the angle, then stamps the spoke twelve times with rising alpha. stop drops the listeners and
 * cancels, so only a later start resumes the motion.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import com.scwang.smart.drawable.PaintDrawable;

public class LoadingSpinnerDrawable2 extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public int angle = 0;
    public int lastHeight = 0;
    public int lastWidth = 0;
    public Path spinnerPath = new Path();

    public LoadingSpinnerDrawable2() {
        // The value runs from 30 to 3600 over 10000 ms, which is ten full turns, so the spinner
        // turns once per second.
        ValueAnimator ofInt = ValueAnimator.ofInt(30, 3600);
        this.animator = ofInt;
        ofInt.setDuration(10000L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width2 = bounds.width();
        int height2 = bounds.height();
        // The spoke half-thickness is a twentieth of the width, at least 1. For width 100 this
        // gives 5: a rounded bar from x 70 to 100 at mid-height, 10 px thick.
        int max = Math.max(1, width2 / 20);
        // Rebuild the spoke shape only when the bounds change
        if (!(this.lastWidth == width2 && this.lastHeight == height2)) {
            // The path uses the width and height, not the bounds origin, so it only needs
            // rebuilding when the size changes.
            this.spinnerPath.reset();
            this.spinnerPath.addCircle((float) (width2 - max), (float) (height2 / 2), (float) max, Path.Direction.CW);
            this.spinnerPath.addRect((float) (width2 - (max * 5)), (height2 / 2) - max, (float) (width2 - max), (height2 / 2) + max, Path.Direction.CW);
            this.spinnerPath.addCircle((float) (width2 - (max * 5)), (float) (height2 / 2), (float) max, Path.Direction.CW);
            this.lastWidth = width2;
            this.lastHeight = height2;
        }
        canvas.save();
        canvas.rotate((float) this.angle, (float) (width2 / 2), (float) (height2 / 2));
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 and rises by 17 with each spoke, so the spokes brighten going
            // around the circle.
            this.mPaint.setAlpha((i + 5) * 17);
            // Rotations add up inside the loop, so spoke i is drawn at angle + 30·(i+1). The
            // restore below undoes all of them.
            canvas.rotate(30.0f, (float) (width2 / 2), (float) (height2 / 2));
            canvas.drawPath(this.spinnerPath, this.mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division floors the value to a multiple of 30. For example, 47 becomes 30 and
        // 359 becomes 330, so the spinner moves one spoke-step at a time.
        this.angle = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard stops the listener from being added twice while the animator is already
        // running.
        if (!this.animator.isRunning()) {
            this.animator.addUpdateListener(this);
            this.animator.start();
        }
    }

    @Override
    public void stop() {
        if (this.animator.isRunning()) {
            // Update listeners are removed here, which is why start must add this drawable again
            // before the animator runs.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }
}
