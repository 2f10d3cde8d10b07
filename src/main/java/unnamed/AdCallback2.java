package unnamed;

/**
 * 单个结果的回调，与 {@link ResultCallback4} 相同
 */
public interface AdCallback2<T> extends ResultCallback4<T> {
}
