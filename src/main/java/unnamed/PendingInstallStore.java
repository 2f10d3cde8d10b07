/*
 * Tracks apps clicked through ads until each is installed or expires, and reports each install.
 * Entries are keyed by package name in a concurrent map, which is loaded from MMKV JSON when the
 * singleton is built and rewritten on a background executor after each sweep. addApp and
 * startCleanup, both gated by the SDK config, create one HandlerThread when first needed and post
 * the sweep at once. Each sweep reports installed packages, drops installed and expired ones, and
 * reposts itself every 60 seconds while entries remain.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 待安装应用存储管理器
 * 功能：
 * 1. 跟踪待安装应用的安装状态
 * 2. 60秒周期检测应用安装状态
 * 使用MMKV进行持久化存储
 */
public class PendingInstallStore {
    // 日志标签
    private static final String TAG = StringDecoder.decode("");

    private static final String DEBUG_TAG = StringDecoder.decode("");

    // 存储键名
    private static final String STORE_KEY = StringDecoder.decode("");

    // 静态内部类实现单例（线程安全）
    public static class SingletonHolder {
        /**
         * The constructor, which reads from disk, runs the first time get() triggers
         * initialization of this holder class.
         */
        private static final PendingInstallStore INSTANCE = new PendingInstallStore();

        private SingletonHolder() {}

        public static PendingInstallStore get() {
            return INSTANCE;
        }
    }

    // 定时清理线程
    private DelayedWorkThread delayedThread;

    // 存储容器：包名 -> 待安装应用信息
    private final Map<String, AdClickInfo> pendingApps = new ConcurrentHashMap<>();

    // MMKV存储实例
    private final MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decode(""));

    /**
     * 获取单例实例
     */
    public static PendingInstallStore getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 私有构造：初始化时从存储加载数据
     */
    private PendingInstallStore() {
        // A missing or empty value leaves the map empty. Saved entries are merged as they are,
        // even ones that have since expired or been installed, and the next sweep removes those.
        String jsonData = mmkv.decodeString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(jsonData)) {
            Type type = new TypeToken<Map<String, AdClickInfo>>(){}.getType();
            Map<String, AdClickInfo> savedData = GsonUtils.fromJson(jsonData, type);
            if (savedData != null) {
                pendingApps.putAll(savedData);
            }
        }
    }

    /**
     * 启动清理任务（外部调用入口）
     */
    public void startCleanup() {
        // While the feature is disabled, no thread is ever started.
        if (!SdkFacade.getConfig().isEnabled()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            return;
        }

        // With nothing to watch, no thread is created; a later addApp starts it.
        if (pendingApps.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            return;
        }

        scheduleCleanup(); // 触发立即清理首次检查
    }

    /**
     * 添加下载应用
     * @param pendingApp 应用信息
     */
    public void addApp(PendingApp pendingApp) {
        if (!SdkFacade.getConfig().isEnabled()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            return;
        }

        if (pendingApp == null) { 
            return;
        }
        addPendingApp(pendingApp);
    }

    /**
     * 调度定时清理任务
     */
    private void scheduleCleanup() {
        // The thread is created once and then reused, so later calls only repost the task.
        if (delayedThread == null) {
            Runnable cleanupTask = this::cleanInstalledApps;
            delayedThread = new DelayedWorkThread(cleanupTask);
            DelayedWorkThread.startThread(delayedThread);
        }

        if (!pendingApps.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            // postTask clears earlier posts first, so at most one sweep is queued, and each new
            // app moves the next sweep forward to now.
            DelayedWorkThread.scheduleTask(delayedThread, 0); // 立即执行
        }
    }

    /**
     * 添加待存储的应用
     */
    private void addPendingApp(PendingApp pendingApp) { 
        AdClickInfo adClickInfo = new AdClickInfo();
        String packageName = pendingApp.getPackageName();
        // Packages that are already installed are never stored, so they never produce an install
        // report.
        if (AppUtils.isAppInstalled(packageName)) {
            LogUtil.info(TAG, packageName + StringDecoder.decode(""));
            return; 
        } 
        adClickInfo.setAdAppPackageName(packageName);
        adClickInfo.setClickTime(pendingApp.getClickTime());

        // 保存完整应用配置（用于上报）
        adClickInfo.setTag(GsonUtils.toJson(pendingApp.appInfo));
        // A second click on the same package replaces the earlier entry, resetting its click time
        // and config. The map reaches disk only after the sweep that scheduleCleanup posts right
        // away.
        pendingApps.put(packageName, adClickInfo);

        // 启动定时清理
        scheduleCleanup();
    }

    /**
     * 清理已安装或过期应用
     */
    private void cleanInstalledApps() {
        if (pendingApps.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            return;
        }

        LogUtil.info(TAG, StringDecoder.decode(""));
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(TAG, StringDecoder.decode("") + pendingApps);
        }

        // Keys to remove are collected here and removed after the loop, not through the iterator.
        Iterator<String> iterator = pendingApps.keySet().iterator();
        List<String> packages = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();

            final AdClickInfo adClickInfo = pendingApps.get(packageName);

            // 过期检查
            if (adClickInfo.isExpired()) {
                LogUtil.info(TAG, packageName + StringDecoder.decode(""));
                packages.add(packageName);
                continue;
            }

            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            if (isInstalled) {
                // 应用已安装
                LogUtil.info(TAG, packageName + StringDecoder.decode(""));
                String tag = adClickInfo.getTag();
                if (tag != null) {
                    // The saved config is rebuilt from its JSON, flagged with setHidden2(true) and
                    // reported.
                    AdPositionConfig pi = GsonUtils.fromJson(tag, AdPositionConfig.class);
                    pi.setHidden2(true);
                    ErrorReporter.reportDetailedAd(pi);
                }
                packages.add(packageName);
            } else {
                LogUtil.info(TAG, packageName + StringDecoder.decode(""));
            }
        }

        for (String pkg : packages) {
            pendingApps.remove(pkg);
        }
        // This runs after every sweep, even when nothing was removed, so the disk copy follows
        // memory.
        saveAsync();

        if (!pendingApps.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            // The sweep runs on the handler thread and reposts itself 60000 ms (60 s) later. When
            // the map is empty nothing is posted, and the thread stays idle until scheduleCleanup
            // posts again.
            DelayedWorkThread.scheduleTask(delayedThread, 60000);
        } else {
            LogUtil.info(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * 保存数据到磁盘（同步）
     */
    private void saveToDisk() {
        // The whole map is written as one JSON string, replacing the previous value under the key.
        mmkv.encode(STORE_KEY, GsonUtils.toJson(pendingApps));
    }

    /**
     * 异步保存下载应用 ，持久化到本地磁盘
     */
    private void saveAsync() {
        // This keeps JSON encoding and the MMKV write off the handler thread.
        BackgroundExecutor.getInstance().execute(() -> {
            // 同步写入MMKV
            saveToDisk();
        });
    }

    /**
     * 延迟任务线程类（自定义Handler线程）
     */
    public static class DelayedWorkThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedWorkThread(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        // 启动HandlerThread的Looper
        private void startLooper() {
            // start() must come before getLooper(), which waits until the looper exists. A second
            // start() on the same thread would throw, which is why the caller creates the thread
            // only once.
            start(); // 启动线程
            if (handler == null) {
                handler = new Handler(getLooper()); // 绑定本线程的Looper
            }
        }

        // 移除已排队的任务后重新延迟投递
        private void postTask(long delay) {
            // Passing null removes every pending callback and message on this handler, so only the
            // newest post stays queued.
            handler.removeCallbacksAndMessages(null); // 移除之前的任务
            // postTask relies on startLooper having run first; otherwise handler is still null.
            handler.postDelayed(task, delay); // 延迟执行任务
        }

        // 启动线程
        public static void startThread(DelayedWorkThread thread) {
            thread.startLooper(); // 启动线程和Looper
        }

        // 执行延迟任务
        public static void scheduleTask(DelayedWorkThread thread, long delay) {
            thread.postTask(delay); // 使用Handler执行延迟任务
        }
    }
}
