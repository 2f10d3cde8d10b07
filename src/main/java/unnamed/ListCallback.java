/*
 * Callback that receives a loaded list of elements of type T.
 */
package unnamed;

import java.util.List;

public interface ListCallback<T> {

    void onListLoaded(List<T> tList);
}
