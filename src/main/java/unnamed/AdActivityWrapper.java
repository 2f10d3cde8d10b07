package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录广告展示期间打开的广告页：按登记的页面类名标签认出属于某次展示的页面，并记下每条广告是否已被看过
 */
public final class AdActivityWrapper implements Application.ActivityLifecycleCallbacks {

    private static AdActivityWrapper instance;

    private final Map<String, List<String>> rules = new HashMap<>();
    private final Set<String> openedKeys = new HashSet<>();
    private final Set<String> seenRecords = new HashSet<>();
    private Activity resumedActivity;

    private AdActivityWrapper() {
    }

    public static synchronized AdActivityWrapper getInstance() {
        if (instance == null) {
            instance = new AdActivityWrapper();
            Application application = SdkFacade.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /**
     * 登记一次展示：之后打开的页面类名含有其中一个标签，就算作这次展示的广告页
     */
    public synchronized void putRules(String key, List<String> tags) {
        rules.put(key, tags);
        openedKeys.remove(key);
    }

    /**
     * 结束一次展示的登记，返回期间是否打开过它的广告页
     */
    public synchronized boolean forgetKey(String key) {
        rules.remove(key);
        return openedKeys.remove(key);
    }

    /**
     * 记下一条广告已被看过；第一次看到时返回 true
     */
    public synchronized boolean markSeen(String type, String recordKey) {
        return seenRecords.add(type + recordKey);
    }

    /**
     * 当前页面是否是整屏展示（不在分屏、小窗里）
     */
    public synchronized boolean isSizeStable() {
        return resumedActivity != null && !resumedActivity.isInMultiWindowMode();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String className = activity.getClass().getName();
        for (Map.Entry<String, List<String>> rule : rules.entrySet()) {
            for (String tag : rule.getValue()) {
                if (!TextUtils.isEmpty(tag) && className.contains(tag)) {
                    openedKeys.add(rule.getKey());
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
