/*
 * Generic list loader whose loadList ignores both of its arguments.
 */
package unnamed;

import java.util.ArrayList;

public class ListLoader<T> {

    public void loadList(ArrayList<T> loadedList, boolean forceRefresh) {
    }
}
