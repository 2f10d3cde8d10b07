/*
 * Converts values to a target type; shouldSkip lets callers bypass given types.
 */
package unnamed;

public interface Converter2<T> {
    boolean shouldSkip(Class<?> type);

    T convert(Object value, Class<?> type) throws Exception;
}
