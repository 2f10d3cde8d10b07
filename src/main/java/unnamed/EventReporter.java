/*
 * Reports analytics events and API calls through a lazily created singleton that caches the
 * Android ID and a device information map, and holds a JSON configuration in ConfigStore. Every
 * report method funnels into send, which queues the call in memory while SdkConfig says offline
 * and otherwise routes by type string. One type gets enriched: device info, stored config, caller
 * data, process flags and a token check are layered into a fresh object and passed to requestApi.
 * The other types copy the caller data into a GET or POST request with callbacks. Calling
 * initialize(false) recollects device data and replays the queue, and all config reads and writes
 * lock on the storage object.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ProcessUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报服务类
 */
public class EventReporter {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Stays null until the first offline send creates it; it is filled by addPending and drained
     * and cleared by initialize(false).
     */
    private List<QueuedEvent> pendingEvents;

    private String deviceId = null; // Cache device ID

    /**
     * Unmodifiable map built by collectDeviceInfo; it is null while the instance was built offline
     * and initialize(false) has not yet run.
     */
    private Map<String, Object> deviceInfo; // Cache device info map

    /**
     * Created on first use in isTokenValid and reused for later calls.
     */
    private SimpleDateFormat dateFormat;

    private final ConfigStore storage;
    private final UserInfoStore userInfoStore;

    // 数据字段常量定义
    public interface Keys {
        String keyOne = StringDecoder.decode("");
        String keyTwo = StringDecoder.decode("");
        String keyThree = StringDecoder.decode("");
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first get call, and class initialization runs only once.
     */
    public static class InstanceHolder {
        private static final EventReporter INSTANCE = new EventReporter();

        private InstanceHolder() {
        }

        public static EventReporter get() {
            // Elapsed milliseconds are printed only when they exceed the fixed threshold constant;
            // this wrapper recurs in every method and never changes the returned value.
            long start_ = System.currentTimeMillis();
            EventReporter ret_= INSTANCE;
            long end_ = System.currentTimeMillis();
            if ((end_ - start_) > 1728554216672L) {
                System.out.println((end_ - start_) + "");
            }
            return ret_;
        }
    }

    /**
     * deviceId is assigned before collectDeviceInfo runs because that method copies deviceId into
     * the map; when offline at construction both stay null.
     */
    private EventReporter() {
        if (!SdkConfig.getInstance().isOffline()) {
            deviceId = IdProvider.getAndroidId(SdkFacade.getAppContext());
            deviceInfo = collectDeviceInfo();
        }

        storage = new ConfigStore();
        userInfoStore = new UserInfoStore();
    }

    public static EventReporter getInstance() {
        long start_ = System.currentTimeMillis();
        EventReporter ret_= InstanceHolder.get();
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
        return ret_;
    }

    private void send(String type, String key, JSONObject data,
                      Callbacks.SuccessCallback<JSONObject> onSuccess,
                      Callbacks.ErrorCallback onError) {

        long start_ = System.currentTimeMillis();
        // Offline calls are queued with their type, key and data, and any callbacks are dropped,
        // so queued callback requests are replayed without them.
        if (SdkConfig.getInstance().isOffline()) {
            addPending(type, key, data);
            long end_ = System.currentTimeMillis();
            if ((end_ - start_) > 1728554216672L) {
                System.out.println((end_ - start_) + "");
            }
            return;
        }

        try {
            // A null type fails this equals check and falls to the else branch.
            if (StringDecoder.decode("").equals(type)) {
                // Starts from a copy so that per-event keys never touch the shared cached map.
                JSONObject jo = new JSONObject(deviceInfo);


                //获取缓存的
                synchronized (storage) {
                    JSONObject jsonObject = storage.loadConfig();
                    DeviceReporter.putAllJson(jsonObject, jo);
                }

                DeviceReporter.putAllJson(data, jo);


                //判断当前进程
                String currentProcessName = ProcessUtils.getCurrentProcessName() ;
                // Stores a boolean telling whether the current process name equals one fixed name,
                // followed by the name itself.
                jo.put(StringDecoder.decode(""), currentProcessName.equals(StringDecoder.decode("")));
                //当前进程名
                jo.put(StringDecoder.decode(""), currentProcessName);

                long currentTime = System.currentTimeMillis();
                jo.put(StringDecoder.decode("") , isTokenValid(currentTime));

                // When the merged object already has this key, its value is reset from deviceInfo,
                // so config or caller data cannot replace the device value for it.
                if(jo.has(StringDecoder.decode(""))){
                    if(deviceInfo.containsKey(StringDecoder.decode(""))){
                        jo.put(StringDecoder.decode(""),deviceInfo.get(StringDecoder.decode("")));
                    }
                }
                // In debug mode the payload is logged wrapped under the event key, e.g. {key:
                // {...payload}}, while the request itself sends the unwrapped object.
                if(SdkFacade.isDebugMode()){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(key,jo);
                    Logger.debug(StringDecoder.decode(""),JsonUtils.formatJson(jsonObject.toString()));
                }

                RequestManager.getInstance().requestApi(key, jo);
            } else {
                JSONObject jo = new JSONObject();
                DeviceReporter.putAllJson(data, jo);

                // Only two type strings send anything on this path; any other type builds the
                // object and returns silently, and the key is not used here.
                if (StringDecoder.decode("").equals(type)) {
                    RequestManager.getInstance().getJsonWithCallback(jo, onSuccess, onError);
                } else if (StringDecoder.decode("").equals(type)) {
                    RequestManager.getInstance().postJsonWithCallback(jo, onSuccess, onError);
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and swallowed, and neither callback is invoked for them.
            e.printStackTrace();
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * Fire-and-forget path: no callbacks are passed, so results and errors are not reported back.
     */
    private void dispatch(String type, String key, JSONObject data) {
        long start_ = System.currentTimeMillis();
        send(type, key, data, null, null);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }


    /**
     * 获取完整配置信息
     */
    public JSONObject getConfig(){
        long start_ = System.currentTimeMillis();
        // Reads under the same lock the write methods use, so it never sees a half-finished update
        // from them.
        synchronized (storage){
            JSONObject jsonObject = storage.loadConfig();
            long end_ = System.currentTimeMillis();
            if ((end_ - start_) > 1728554216672L) {
                System.out.println((end_ - start_) + "");
            }
            return jsonObject;
        }
    }

    /**
     * 更新配置
     */
    public void updateConfig(JSONObject newConfig) {
        long start_ = System.currentTimeMillis();
        // A null update is ignored and leaves the stored config unchanged.
        if(newConfig == null){
            long end_ = System.currentTimeMillis();
            if ((end_ - start_) > 1728554216672L) {
                System.out.println((end_ - start_) + "");
            }
            return;
        }
        // Load, merge and save run as one locked step so that two concurrent updates cannot each
        // overwrite the other's keys; the merge ignores key case.
        synchronized (storage){
            JSONObject jsonObject = storage.loadConfig();
            DeviceReporter.mergeJsonIgnoreCase(newConfig, jsonObject);
            storage.saveConfig(jsonObject);
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 删除配置中的key
     */
    public void removeKey(String key){
        long start_ = System.currentTimeMillis();
        synchronized (storage){
            // A missing key still triggers a save of the unchanged config.
            JSONObject jsonObject = storage.loadConfig();
            jsonObject.remove(key);
            storage.saveConfig(jsonObject);
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 清空配置
     */
    public void clearStorage() {
        long start_ = System.currentTimeMillis();
        synchronized (storage){
            // Replaces the whole config with an empty object rather than removing keys one by one.
            storage.saveConfig(new JSONObject());
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 初始化方法
     */
    public void initialize(boolean reInit) {
        long start_ = System.currentTimeMillis();
        // With reInit true nothing happens: the cached ID, device info and queue are left as they
        // are.
        if (!reInit) {
            // The ID is refreshed first for the same reason as in the constructor:
            // collectDeviceInfo reads it.
            deviceId = IdProvider.getAndroidId(SdkFacade.getAppContext());
            deviceInfo = collectDeviceInfo();

            if (null != pendingEvents) {
                synchronized (pendingEvents) {
                    // Queued events are replayed in arrival order through dispatch, which passes
                    // them back through send and its offline check.
                    for (QueuedEvent event : pendingEvents) {
                        dispatch(event.type, event.key, event.data);
                    }
                    pendingEvents.clear();
                }
            }
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 事件上报方法
     */
    public void report(String eventId, JSONObject eventData) {
        long start_ = System.currentTimeMillis();
        dispatch(StringDecoder.decode(""), eventId, eventData);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 接口上报方法（带回调）
     */
    public void reportWithCallback(JSONObject requestBody,
                                   Callbacks.SuccessCallback<JSONObject> onSuccess,
                                   Callbacks.ErrorCallback onError) {
        long start_ = System.currentTimeMillis();
        // Uses a null key; on the callback path send ignores the key anyway.
        send(StringDecoder.decode(""), null, requestBody, onSuccess, onError);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }

    /**
     * 事件接口上报（空参数）
     */
    public void reportEvent(String param) {
        long start_ = System.currentTimeMillis();
        // Sends an empty JSON object as data, so only the key and, where enriched, the device and
        // config fields carry content.
        dispatch(StringDecoder.decode(""), param, new JSONObject());
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }


    /**
     * 数据上报
     */
    public void reportData(JSONObject parameters) {
        long start_ = System.currentTimeMillis();
        // Passes a null key, so on the enriched path requestApi receives null as its key.
        dispatch(StringDecoder.decode(""), null, parameters);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }



    // 事件接口数据内部类
    public class QueuedEvent {
        public String type;
        public String key;
        public JSONObject data;

        public QueuedEvent(String t, String k, JSONObject d) {
            type = t;
            key = k;
            data = d;
        }
    }

    private void addPending(String type, String key, JSONObject data) {
        long start_ = System.currentTimeMillis();
        // The list is created lazily before the lock is taken, since there is no list to lock on
        // until it exists.
        if(null == pendingEvents){
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new QueuedEvent(type, key, data));
        }
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
    }


    /**
     * 初始化设备信息
     */
    private Map<String, Object> collectDeviceInfo() {
        long start_ = System.currentTimeMillis();
        // Keys that fail to resolve are simply left out, so consumers must not assume every field
        // is present.
        Map<String, Object> info = new HashMap<>();
        // 设备基础信息
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // Any failure locating the provider or reading its values is ignored, leaving the
            // channel and SDK version entries absent.
            DeviceInfoProvider reporter = ServiceLocator.get(DeviceInfoProvider.class);
            info.put(StringDecoder.decode(""), reporter.getChannel()); // 应用渠道
            info.put(StringDecoder.decode(""), reporter.getSDKVersionCode()); // SDK版本
            info.put(StringDecoder.decode(""), reporter.getSDKVersionCode()); // SDK版本
        } catch (Exception ignore) {
        }

        // 版本
        String av = Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed default so the key is always present.
        info.put(StringDecoder.decode(""), av == null ? StringDecoder.decode("") : av);
        // 品牌
        info.put(StringDecoder.decode(""), DeviceReporter.getRomBrand());
        // model 型号
        String model = Build.MODEL;
        // An empty or null model gets a fixed default; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            info.put(StringDecoder.decode(""), model.trim());
        }

        // 版本号
        try {
            PackageInfo pi = SdkFacade.getAppContext().getPackageManager()
                    .getPackageInfo(SdkFacade.getAppContext().getPackageName(), 0);
            // On failure the error is logged and the version entry is left out.
            info.put(StringDecoder.decode(""), pi.versionName); // 应用版本
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(""));
            Logger.errorException(TAG, e);
        }

        // Starts from the resource display metrics, which may exclude system bars; on API 17 and
        // later the real display size replaces them.
        DisplayMetrics displayMetrics = SdkFacade.getAppContext().getResources().getDisplayMetrics();
        int dw = displayMetrics.widthPixels;
        int dh = displayMetrics.heightPixels;

        try {
            WindowManager wm = (WindowManager) SdkFacade.getAppContext()
                    .getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                dw = point.x;
                dh = point.y;
            }

            // Each of the two size keys gets a value the helper picks from the rotation and both
            // measured sizes.
            info.put(StringDecoder.decode(""),
                    DeviceReporter.pickIfNotZeroOrTwo(rotation, dw, dh));
            info.put(StringDecoder.decode(""), DeviceReporter.pickIfZeroOrTwo(rotation, dw, dh));
        } catch (Exception e) {
            // If the window manager or display lookup fails, the sizes measured so far are stored
            // as they are without any rotation-based choice.
            info.put(StringDecoder.decode(""), dw);
            info.put(StringDecoder.decode(""), dh);
        }

        // The ID is added only when non-empty, so an offline or failed lookup leaves the key
        // absent.
        if (!TextUtils.isEmpty(deviceId)) {
            info.put(StringDecoder.decode(""), deviceId);
        }

        Map<String, Object> result = Collections.unmodifiableMap(info);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
        return result;
    }

    /**
     * 判断当前token 是否有效
     */
    private boolean isTokenValid(long currentTime){
        long start_ = System.currentTimeMillis();
        String localToken = userInfoStore.loadValue();
        // No stored value counts as valid and returns true.
        if(TextUtils.isEmpty(localToken)){
            long end_ = System.currentTimeMillis();
            if ((end_ - start_) > 1728554216672L) {
                System.out.println((end_ - start_) + "");
            }
            return true;
        }

        if(dateFormat == null){
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        String nowDate = dateFormat.format(currentTime);

        // Valid only when the stored value exactly equals the current time formatted with the
        // fixed pattern; any other non-empty value returns false.
        boolean ret_ = localToken.equals(nowDate);
        long end_ = System.currentTimeMillis();
        if ((end_ - start_) > 1728554216672L) {
            System.out.println((end_ - start_) + "");
        }
        return ret_;
    }

}
