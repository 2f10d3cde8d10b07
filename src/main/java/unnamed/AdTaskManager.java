/*
 * Singleton request class for the auto-strategy config. addTask registers a waiting task, starts
 * its timeout and triggers a config request. load fetches the config, parses it into a Building
 * and then finishes every waiting task with success or failure. finishTasks does not remove tasks,
 * so they stay listed, and hasPendingTask stays true, until removeTask is called. runTask
 * downloads one strategy table on a background executor and posts the result through TaskExecutor.
 * fallbackStrategy deletes the readable local copy.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告自动策略配置的请求：拉取策略配置、下载策略表文件，并通知等待配置的任务
 */
public class AdTaskManager extends BaseAdRequest {
    private static volatile AdTaskManager instance;
    /**
     * A copy-on-write list, so finishTasks iterates a snapshot, and callbacks that add or remove
     * tasks during that loop do not throw.
     */
    private final List<AdTask2<Boolean>> tasks = new CopyOnWriteArrayList<>();

    private AdTaskManager() {
        super(SdkFacade.getAppContext());
    }

    public static AdTaskManager getInstance() {
        if (instance == null) {
            synchronized (AdTaskManager.class) {
                if (instance == null) {
                    instance = new AdTaskManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    public boolean hasPendingTask() {
        return !tasks.isEmpty();
    }

    public void addTask(AdTask2<Boolean> task) {
        // The task is listed before its timeout starts and before the config request fires, so the
        // answer to that request, or to a load already in flight, reaches it.
        tasks.add(task);
        task.start();
        AdConfigManager2.getInstance().requestConfig();
    }

    public void removeTask(AdTask2<Boolean> task) {
        tasks.remove(task);
    }

    private void finishTasks(boolean success) {
        // A task that has already timed out ignores this, because AdTask2 delivers only its first
        // finish.
        for (AdTask2<Boolean> task : tasks) {
            task.finish(success);
        }
    }

    public void load(Callbacks.SuccessCallback<Building> successCallback, Callbacks.ErrorCallback errorCallback) {
        sendRequest(buildUrl(StringDecoder.decode("")), new JSONObject(), response -> {
            Building building;
            try {
                // A parse failure calls only errorCallback and fails the waiting tasks.
                // successCallback is not called.
                building = JSON.parseObject(response.toString(), Building.class);
            } catch (Exception e) {
                errorCallback.onError(new VolleyError(e));
                finishTasks(false);
                return;
            }
            // If parsing yields null, successCallback still receives null, while the tasks are
            // finished with false.
            successCallback.onSuccess(building);
            finishTasks(building != null);
        }, error -> {
            errorCallback.onError(error);
            finishTasks(false);
        });
    }

    /**
     * 下载一张策略表到本地文件，成功时回调文件路径
     */
    public void runTask(String strategyId, String label, BidCallback<String> callback) {
        BackgroundExecutor.execute(() -> {
            // The file is resolved before the request so that the catch block can delete it after
            // a failed write.
            File file = AdStrategyManager.getInstance().getStrategyFile(strategyId);
            try {
                Request request = new Request.Builder().url(buildUrl(StringDecoder.decode("")) + strategyId).build();
                try (Response response = ApiClient.getClient().newCall(request).execute()) {
                    // A non-2xx reply or a missing body reports the HTTP status as text, for
                    // example "404". The local file is not opened in that case, so any existing
                    // copy is kept.
                    if (!response.isSuccessful() || response.body() == null) {
                        TaskExecutor.post(() -> callback.onFail(String.valueOf(response.code())));
                        return;
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The whole body is read into memory and then written in one call.
                        out.write(response.body().bytes());
                    }
                }
                TaskExecutor.post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                // Any network or file error deletes the possibly partial file. The reported
                // message can be null.
                AdStrategyManager.getInstance().deleteFile(file);
                TaskExecutor.post(() -> callback.onFail(e.getMessage()));
            }
        });
    }

    /**
     * 策略表不可用时丢弃本地文件，下次重新下载
     */
    public void fallbackStrategy(String strategyId, String label) {
        LogUtil.warn(null, StringDecoder.decode("") + strategyId + label);
        // Removes the file that AdStrategyManager reports as readable for this id.
        AdStrategyManager.getInstance().deleteFile(AdStrategyManager.getInstance().getReadableFile(strategyId));
    }
}
