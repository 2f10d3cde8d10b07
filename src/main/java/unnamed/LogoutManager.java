/*
 * Decides whether the logout tip screen should be opened, and keeps the logout settings in a local
 * key-value store. checkLogout is the entry point: it asks AdManager for a result, and when that
 * result is not white it calls syncConfig. syncConfig answers true at once if the stored flag is
 * set; otherwise it loads a remote JSON config through store and hands it to applyConfig, which
 * persists the values with saveConfig and then reports the enabled flag. Every read or write
 * builds a new KeyValueStore over the SDK application context, so those methods share only what is
 * on disk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

/**
 * 注销功能管理类
 * 
 * 支持远程配置和本地缓存
 */
public class LogoutManager {

    private static final String STATE_KEY = StringDecoder.decode("");
    /**
     * Single shared instance; volatile so a thread that sees it non-null after the unlocked check
     * also sees the constructed store.
     */
    private static volatile LogoutManager instance;
    private final ConfigStore2 store;

    private LogoutManager(Context context) {
        // Keeps the application context rather than the passed one, so the static instance does
        // not hold on to an Activity.
        this.store = new ConfigStore2(context.getApplicationContext());
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static LogoutManager getInstance(Context context) {
        long b = System.currentTimeMillis();
        if (instance == null) {
            // The second null check under the lock stops two threads that both passed the first
            // check from each building an instance.
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        LogoutManager logoutManager = instance;
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215819L) {
            System.out.println(c + "");
        }

        return logoutManager;
    }

    /**
     * 同步注销功能状态回调接口
     */
    public interface LogoutCallback {
        /**
         * @param enabled true表示可以显示注销功能，false表示隐藏
         */
        void onResult(boolean enabled);
    }

    /**
     * 检查注销功能是否启用（读取本地缓存）
     * 
     * @return true表示注销功能已启用
     */
    public boolean isLogoutEnabled() {
        long b = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        // Defaults to false when nothing has been saved yet.
        boolean logoutEnabled = prefs.getBoolean(StringDecoder.decode(""), false);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215820L) {
            System.out.println(c + "");
        }

        return logoutEnabled;
    }

    /**
     * 保存注销状态配置
     */
    public void saveConfig(boolean isAllow, boolean isNotCare, long activeTime) {
        long b = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        prefs.putBoolean(StringDecoder.decode(""), isAllow);
        prefs.putBoolean(StringDecoder.decode(""), isNotCare);
        prefs.putLong(StringDecoder.decode(""), activeTime);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215820L) {
            System.out.println(c + "");
        }
    }

    /**
     * 检查是否应该显示注销提示页
     * 
     * - 检查结果为 true 时直接返回
     * - 否则同步注销配置，启用时打开注销提示页
     */
    public void checkLogout(Activity activity) {
        long b = System.currentTimeMillis();
        // The listener's result decides the path: true ends here, false goes on to syncConfig;
        // onDismissed does nothing.
        AdManager.getInstance().requestAd(new AppStateListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onResult(boolean isWhite) {
                long b1 = System.currentTimeMillis();
                if (isWhite) {
                    long c1 = System.currentTimeMillis() - b1;
                    if (c1 > 1728554215819L) {
                        System.out.println(c1 + "");
                    }
                    return;
                }
                // 获取注销配置结果
                syncConfig(new LogoutCallback() {
                    @Override
                    public void onResult(boolean enabled) {
                        long b12 = System.currentTimeMillis();
                        // Only an enabled result opens the tip page, using the activity passed to
                        // checkLogout.
                        if (enabled) {
                            // 打开注销提示页
                            LogoutTipActivity.show(activity);
                        }
                        long c12 = System.currentTimeMillis() - b12;
                        if (c12 > 1728554215819L) {
                            System.out.println(c12 + "");
                        }
                    }
                });
                long c1 = System.currentTimeMillis() - b1;
                if (c1 > 1728554215819L) {
                    System.out.println(c1 + "");
                }
            }
        });
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215819L) {
            System.out.println(c + "");
        }
    }

    /**
     * 从远程获取注销功能配置
     */
    public void fetchConfig(final Callbacks.SuccessCallback<JSONObject> successCallback,
                            final Callbacks.ErrorCallback errorCallback) {
        long b = System.currentTimeMillis();
        // Passes both callbacks straight to store.fetch, whereas syncConfig uses store.load.
        this.store.fetch(successCallback, errorCallback);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215820L) {
            System.out.println(c + "");
        }
    }

    /**
     * 同步注销功能状态，通过回调返回
     * 
     * 本地缓存已启用时直接回调 true，否则从远程拉取，
     * 拉取完成后更新缓存并通过回调通知结果
     * 
     * @param callback 状态回调，包含结果
     */
    public void syncConfig(final LogoutCallback callback) {
        long b = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        boolean cachedEnabled = prefs.getBoolean(StringDecoder.decode(""), false);
        // A cached true answers immediately without touching the remote config.
        if (cachedEnabled) {
            callback.onResult(true);
        } else {
            // 从远程加载配置
            this.store.load(new Callbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject config) {
                    applyConfig(callback, config);
                }
            }, null);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215820L) {
            System.out.println(c + "");
        }
    }

    /**
     * 应用远程配置：缓存布尔开关、时间戳，并通过回调返回最终结果
     */
    private void applyConfig(final LogoutCallback callback, JSONObject config) {
        long b = System.currentTimeMillis();
        // optBoolean and optLong return the given default when a key is missing or not
        // convertible, so an empty config yields enabled false, not-care false and time 0. The
        // time is kept only when enabled; for example, enabled false with a time of 500 still
        // saves 0.
        boolean newEnabled = config.optBoolean(StringDecoder.decode(""), false);
        saveConfig(newEnabled, config.optBoolean(StringDecoder.decode(""), false), newEnabled ? 
                config.optLong(StringDecoder.decode(""), 0L) : 0L);
        // The callback runs after saveConfig, so the values are written before the caller acts on
        // the result.
        callback.onResult(newEnabled);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215820L) {
            System.out.println(c + "");
        }
    }
}
