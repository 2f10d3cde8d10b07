/*
 * Wraps a Baidu NativeResponse in BaiduNativeAd; show only replaces the stored context with the
 * given Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度信息流视频广告（样式 37）：视频视图要用展示它的页面来创建
 */
public class FeedAdResult extends BaiduNativeAd {

    public FeedAdResult(Context context, NativeResponse response, AdListener3 listener) {
        super(context, response, listener);
    }

    public void show(Activity activity) {
        setContext(activity);
    }
}
