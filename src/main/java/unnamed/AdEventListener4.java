/*
 * Single-method callback handed the non-null source of an ad event.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdEventListener4 {

    void onEvent(@NonNull AdEventSource source);
}
