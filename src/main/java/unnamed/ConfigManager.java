package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * SDK 远程配置的开关与刷新：用户信息加载成功后开启；设备标识、权限等步骤结束后延时刷新远程设置，
 * 短时间内的多次触发合并为一次请求
 */
public final class ConfigManager {
    private static final String TAG = StringDecoder.decode("");
    private static final long REFRESH_DELAY_MS = 1000L;
    private static final ConfigManager instance = new ConfigManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = RuntimeSettings::init;
    private volatile boolean enabled;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public void requestWithDelay(int reason) {
        LogUtil.debug(TAG, StringDecoder.decode("") + reason);
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_DELAY_MS);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 用户信息未加载时跳过依赖用户状态的检查
    public boolean shouldSkip() {
        return !enabled;
    }
}
