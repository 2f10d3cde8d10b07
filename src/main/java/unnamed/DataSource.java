/*
 * Indexed item access: getItem by position, indexOf for the reverse lookup, and size.
 */
package unnamed;

/**
 * 按位置取数据的数据源
 */
public interface DataSource {
    Object getItem(int index);

    int indexOf(Object item);

    int size();
}
