/*
 * Checks whether ad pages registered under a key were really opened. putRules stores activity-name
 * fragments for a key and clears its opened mark. onActivityCreated marks each key whose fragments
 * occur in the new activity's class name and keeps that window's decor view. forgetKey drops the
 * rules and returns the mark. All of these are synchronized on the singleton.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 看住广告 SDK 打开的展示页：展示前登记页面规则，展示回调时核对规则对应的页面是否真的打开过
 */
public class AdActivityWrapper implements Application.ActivityLifecycleCallbacks {

    private static volatile AdActivityWrapper instance;

    private final Map<String, List<String>> rules = new HashMap<>();
    private final Set<String> openedKeys = new HashSet<>();
    private final Map<String, Set<String>> seen = new HashMap<>();
    private View lastAdWindow;

    /**
     * If no Application is available when the singleton is built, it never registers, so no key is
     * ever marked.
     */
    private AdActivityWrapper() {
        Application application = SdkFacade.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static AdActivityWrapper getInstance() {
        if (instance == null) {
            synchronized (AdActivityWrapper.class) {
                if (instance == null) {
                    instance = new AdActivityWrapper();
                }
            }
        }
        return instance;
    }

    public synchronized void putRules(String key, List<String> activityNames) {
        rules.put(key, activityNames);
        // Clearing the mark means only pages opened after this call count for the key.
        openedKeys.remove(key);
    }

    // 取消登记，返回登记后规则里的页面是否打开过
    public synchronized boolean forgetKey(String key) {
        rules.remove(key);
        return openedKeys.remove(key);
    }

    // 同一分组里第一次看到这条记录时返回 true
    public synchronized boolean markSeen(String group, String recordKey) {
        Set<String> keys = seen.get(group);
        if (keys == null) {
            keys = new HashSet<>();
            seen.put(group, keys);
        }
        return keys.add(recordKey);
    }

    // 最近打开的广告页是否铺满屏幕
    public synchronized boolean isSizeStable() {
        if (lastAdWindow == null) {
            return false;
        }
        DisplayMetrics metrics = lastAdWindow.getResources().getDisplayMetrics();
        // Width must equal the display width and height must reach at least the display height.
        // With metrics of 1080×2340, a 1080×2400 window passes and a 1080×2200 one fails.
        return lastAdWindow.getWidth() == metrics.widthPixels && lastAdWindow.getHeight() >= metrics.heightPixels;
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        for (Map.Entry<String, List<String>> entry : rules.entrySet()) {
            for (String activityName : entry.getValue()) {
                // Matching is by substring. The break leaves only the inner loop, so one activity
                // can mark several keys, and lastAdWindow becomes this activity's decor view.
                if (name.contains(activityName)) {
                    openedKeys.add(entry.getKey());
                    lastAdWindow = activity.getWindow().getDecorView();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        // Only the page last matched clears the reference, so other pages finishing leave it set.
        if (lastAdWindow == activity.getWindow().getDecorView()) {
            lastAdWindow = null;
        }
    }
}
