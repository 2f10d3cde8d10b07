/*
 * Callback reporting a view and its horizontal and vertical offsets after a move.
 */
package unnamed;

import android.view.View;

public interface MoveListener {

    void onMove(View view, float offsetX, float offsetY);
}
