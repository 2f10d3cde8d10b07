/*
 * Wraps a native response as a BaiduNativeAd, passing null for its first argument.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度信息流图文广告：只有图片素材，不建视频视图
 */
public class ImageFeedAd extends BaiduNativeAd {

    public ImageFeedAd(NativeResponse response, AdListener3 listener) {
        super(null, response, listener);
    }
}
