/*
 * Declares, on top of ConfigSource, what an implementation answers about the app (id, name,
 * version, channel, tags, secret key, first launch) and the device (model, brand, OS and SDK
 * versions, root, tablet, screen width, language and country). It also covers network and charging
 * state, switches for logging and for holding back or queueing event uploads, and trackEvent,
 * which reports named events with a JSON payload.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface DeviceInfoProvider extends ConfigSource {
    /**
     * The only method that receives a Context; every other method takes no argument or only a
     * name, a JSONObject or nothing at all, so any Context use has to enter here.
     */
    void initWithContext(Context context, String str);

    // 获取app版本号
    int getAppVersionCode();

    // 获取app名称
    String getAppId();

    // 获取设备渠道
    String getChannel();

    // 获取设备id
    String getDeviceId();

    // 获取安卓SDK版本号
    int getSDKVersionCode();

    // 获取系统版本号
    String getOsVersion();

    // 获取设备的品牌和型号
    String getModel();

    // 获取设备的品牌
    String getBrand();

    // 获取设备的制造商
    String getManufacturer();

    // 获取是否root
    boolean isRooted();

    boolean isDebug();

    // 获取当前网络连接类型
    String getNetworkType();

    // 获取当前设备的运营商
    String getCarrier();

    /**
     * 获取app 渠道 tag
     */
    List<String> getTags();

    boolean isEnabled();

    // 检测是否允许 打印log 到本地文件
    boolean isLoggingEnabled();

    /**
     * 获取当前系统语言
     */
    String getLanguage();

    /**
     * 获取当前系统国家
     */
    String getCountry();

    /**
     * 是否平板
     */
    boolean isTablet();

    /**
     * 网络是否可用
     */
    boolean isNetworkAvailable();

    // 判断手机是否充电
    boolean isCharging();

    /**
     * 获取EventService 的class
     */
    Class<? extends AdLoaderClass> getServiceClass();

    /**
     * 获取App签名秘钥
     */
    String getSecretKey();

    /**
     * 获取User-Agent
     */
    String getUserAgent();

    String getAppName();

    int getPlatformCode();

    //获取屏幕宽度
    int getScreenWidth();

    JSONObject getExtraJson();

    void setExtraInfo(JSONObject extraInfo);

    boolean isFirstLaunch();

    void trackEvent(String name, JSONObject eventInfo);

    // 是否暂停打点上传
    boolean isUploadBlocked();

    // 打点是否先排队
    boolean shouldQueueEvents();
}
