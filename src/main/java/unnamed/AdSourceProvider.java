package unnamed;

/**
 * 可以提供{@link AdSource}的接口
 */
public interface AdSourceProvider {

    /**
     * 获取广告源
     *
     * @return 广告源对象
     */
    AdSource getAdSource();
}
