/*
 * Builds statistics records, converts them to and from JSON, and creates background handlers.
 * createStat wraps an event name and its JSON data in a Stat that carries a new id and cache time
 * and is marked neither uploadable nor uploaded. buildUploadPayload turns a list of Stats into one
 * JSON object holding an array of entries. parseStats and parseIdList read arrays back out of such
 * objects. createHandler starts a new HandlerThread on each call and binds a Handler to that
 * thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    @NonNull
    public static Stat createStat(String eventName, JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        Stat log = new Stat();
        log.sessionId = IdGenerator.createUniqueId();
        log.eventName = eventName;
        log.content = eventData == null ? "" : eventData.toString();
        log.statCacheTime = ClockSource.now();
        log.uploadEnable = false;
        log.uploadSuccess = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
        return log;
    }

    @Nullable
    public static JSONObject buildUploadPayload(List<Stat> logs, long sendTime) {
        // One upload time and one batch id are taken before the loop, so every entry in a payload
        // shares them. Each entry also records uploadTime minus its statCacheTime, so a record
        // cached at 1000 and sent at 4000 carries 3000.
        long startTime = System.currentTimeMillis();
        JSONObject rootObject = new JSONObject();
        JSONArray statDataArray = new JSONArray();
        try {
            long uploadTime = ClockSource.now();
            String sessionId = IdGenerator.createUniqueId();
            // A null list throws NullPointerException here, and the JSONException catch below does
            // not handle it. An empty list produces an empty array.
            for (Stat stat : logs) {
                JSONObject statObj = new JSONObject();
                statObj.put(StringDecoder.decode(""), stat.eventName);
                statObj.put(StringDecoder.decode(""), stat.sessionId);

                // Content that is not empty but is not valid JSON throws JSONException. That skips
                // the remaining entries and the put of the array, and the exception goes to
                // logMessage.
                JSONObject content = TextUtils.isEmpty(stat.content) ?
                        new JSONObject() : new JSONObject(stat.content);
                content.put(StringDecoder.decode(""), sessionId);
                content.put(StringDecoder.decode(""), sendTime);
                content.put(StringDecoder.decode(""), stat.sessionId);
                statObj.put(StringDecoder.decode(""), content);
                statObj.put(StringDecoder.decode(""), uploadTime - stat.statCacheTime);
                statDataArray.put(statObj);
            }

            rootObject.put(StringDecoder.decode(""), statDataArray);
        } catch (JSONException e) {
            logMessage(StringDecoder.decode("") + e);
        }

        if (rootObject.has(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
            return rootObject;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
        return null;
    }

    @Nullable
    public static List<Stat> parseStats(JSONObject payload) {
        // A null payload or a missing array gives null, while an array with no objects gives an
        // empty list. Elements that are not objects are skipped.
        if (payload == null) {
            return null;
        }
        JSONArray array = payload.optJSONArray(StringDecoder.decode(""));
        if (array == null) {
            return null;
        }
        List<Stat> stats = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                // Each entry is rebuilt through createStat, so it gets a new id and cache time
                // with both upload flags false. Any values stored in the JSON for these fields are
                // not kept.
                stats.add(createStat(obj.optString(StringDecoder.decode("")), obj.optJSONObject(StringDecoder.decode(""))));
            }
        }
        return stats;
    }

    @Nullable
    public static List<String> parseIdList(JSONObject resultObj) {
        long startTime = System.currentTimeMillis();
        if (resultObj == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
            return null;
        }
        JSONArray array = resultObj.optJSONArray(StringDecoder.decode(""));
        // Unlike parseStats, an empty array here gives null rather than an empty list.
        if (array != null && array.length() != 0) {
            List<String> idList = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                idList.add(obj.optString(StringDecoder.decode("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
            return idList;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
        return null;
    }

    public static void logMessage(String msg) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
    }

    @NonNull
    public static Handler createNamedHandler(@NonNull String threadName) {
        long startTime = System.currentTimeMillis();

        Handler handler = createHandler(threadName, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
        return handler;
    }

    @NonNull
    public static Handler createHandler(@NonNull String threadName,
                                        @Nullable Handler.Callback callback) {
        long startTime = System.currentTimeMillis();
        // start must come before getLooper because HandlerThread only hands out its looper once
        // the thread is running. Nothing in this class quits the thread, so each call leaves a new
        // thread running.
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554220760L) { System.out.println(elapsed + ""); }
        return handler;
    }
}
