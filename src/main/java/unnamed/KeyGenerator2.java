/*
 * Single-method contract turning a seed string into a key string.
 */
package unnamed;

/**
 * 由种子字符串生成键
 */
public interface KeyGenerator2 {
    String generate(String seed);
}
