/*
 * Single-method contract that maps input bytes to transformed output bytes.
 */
package unnamed;

/**
 * 用来预先处理数据
 */
public interface ByteTransformer {
    byte[] transform(byte[] jpegBytes);
}
