/*
 * Generic callback that takes a whole list of results in one call.
 */
package unnamed;

import java.util.List;

public interface ResultCallback<T> {
    void onResult(List<T> list);
}
