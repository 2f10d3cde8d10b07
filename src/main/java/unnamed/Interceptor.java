/*
 * Single-method lookup contract: maps an input object to a result object.
 */
package unnamed;

/**
 * 从广告对象中查找所需数据
 */
public interface Interceptor {
    Object lookup(Object value);
}
