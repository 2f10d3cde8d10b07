/*
 * Adapts a List to DataSource by answering lookups straight from the wrapped list, which is held
 * by reference.
 */
package unnamed;

import java.util.List;

public class ListWrapper<T> implements DataSource {

    private List<T> list;

    public ListWrapper( List<T> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        // Only indices from 0 to size() - 1 reach the list, so no IndexOutOfBoundsException
        // escapes.
        if (i >= 0 && i < list.size()) {
            return list.get(i);
        }
        return "";  // Returning an empty string for invalid index
    }

    @Override
    public int indexOf( Object item) {
        return list.indexOf(item);
    }

    @Override
    public int size() {
        return list.size();
    }
}
