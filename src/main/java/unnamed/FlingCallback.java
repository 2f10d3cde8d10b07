/*
 * Receives a fling's two motion events and velocities, and returns a boolean.
 */
package unnamed;

import android.view.MotionEvent;

public interface FlingCallback {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
