package unnamed;

/**
 * 键值对的载体.
 *
 * @param <KeyType>   键的类型
 * @param <ValueType> 值的类型
 */
public interface KeyValueHolder<KeyType, ValueType> {


}
