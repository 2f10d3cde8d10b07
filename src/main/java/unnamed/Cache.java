/*
 * A single method, serialize, takes any object and a Converter2 of T and returns a T.
 */
package unnamed;

/**
 * 在对象里查找转换器能转换的值，并缓存找到它的路径
 */
public interface Cache<T> {
    T serialize(Object value, Converter2<T> converter);
}
