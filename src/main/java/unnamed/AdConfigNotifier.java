/*
 * Logs the applied config as JSON, and only when logging is enabled, so serialization is skipped
 * otherwise.
 */
package unnamed;

/**
 * 广告全局配置生效时的通知：打印生效的配置
 */
public class AdConfigNotifier {

    public static void onConfigApplied(AdConfig2 config) {
        if (LogUtil.isEnabled()) {
            LogUtil.debug(null, StringDecoder.decode("") + com.alibaba.fastjson.JSON.toJSONString(config));
        }
    }
}
