package unnamed;

/**
 * 广告加载监听接口
 * 提供广告加载过程中的回调方法
 */
public interface AdLoadListener extends AdListener3 {
    
    /**
     * 广告加载成功回调
     * @param adLoadedEvent 广告加载成功事件
     */
    void onAdLoaded2(AdLoadedEvent adLoadedEvent);
    
    /**
     * 广告加载失败回调
     * @param adError 广告错误信息
     */
    void onAdError(AdError2 adError);
    
    
    void onAdClosed2(AdError2 adError);
}
