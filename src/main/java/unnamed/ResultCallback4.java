package unnamed;

/**
 * 简单的结果回调接口（单参数版本）
 *
 * @param <T> 结果数据类型
 */
public interface ResultCallback4<T> {
    /**
     * 结果回调
     *
     * @param result 结果数据
     */
    void onResult(T result);
}
