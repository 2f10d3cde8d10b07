/*
 * Lazily created singleton that matches ad floor descriptions against the cached ad config and
 * fetches strategies for floors that lack inventory. parseStrategies (from a JSONArray) and
 * checkStrategies (from a list) follow the same path: each floor is looked up by title in the
 * cached Building, matched floors take its inventories, and every floor is handed back through the
 * callback. Unmatched floors go to uploadStrategies, which asks the AdTaskManager to run a task
 * per floor. On success applyStrategy reads a protobuf strategy file named after the floor title
 * and pushes the converted floor into AdConfigCache; otherwise the task manager's fallback runs.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyManager {
    /**
     * Subdirectory, inside the app files directory, that holds one strategy file per floor title.
     */
    private static final String strategyDirName = StringDecoder.decode("");
    private static final String cacheRoot = null;
    private static AdStrategyManager instance = null;
    private final Context context;
    /**
     * Runs per-floor fetch tasks and fallbacks; it is null until setStrategyListener is called,
     * yet uploadStrategies and the fallback branch of applyStrategy dereference it, so it must be
     * set before either runs.
     */
    private AdTaskManager strategyListener;

    private AdStrategyManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call using the application context from SdkFacade; later
     * calls return the same object.
     */
    public static AdStrategyManager getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdStrategyManager(SdkFacade.getAppContext());
        }
        AdStrategyManager adStrategyManager = instance;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStrategyManager;
    }

    /**
     * list receives the pending floors as they are processed; list2 holds the floors that had no
     * cached inventory. A latch sized to list2 is counted down once per floor, either at once or
     * when its task reports success or failure, so the background logger can tell when all have
     * settled. Example: three pending floors, one already carrying inventories from its source,
     * give a latch of 3 that drops to 2 immediately and reaches 0 after the two task callbacks.
     */
    private void uploadStrategies(List<Building.Floor> list, List<Building.Floor> list2) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing pending, so no tasks, latch or logger are started.
        if (list2.size() == 0) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(list2.size());
        // Start time for the elapsed figure the logger reports, taken before any task is issued.
        final long currentTimeMillis3 = System.currentTimeMillis();
        Iterator<Building.Floor> it = list2.iterator();
        while (it.hasNext()) {
            Building.Floor next = it.next();
            final String title = next.getTitle();
            final String semantic = next.getLabel();
            list.add(next);
            // Only floors still without inventories get a task; a floor that arrived with its own
            // non-empty inventories is simply counted as done.
            if (next.getInventories() == null || next.getInventories().size() <= 0) {
                this.strategyListener.runTask(title, semantic, new BidCallback() {
                    @Override
                    public void onFail(String str) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A failed task only releases the latch; no strategy is applied and no
                        // fallback is triggered from here.
                        countDownLatch.countDown();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1728554215821L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        long currentTimeMillis = System.currentTimeMillis();
                        handleSuccess((String) obj);
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1728554215821L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    public void handleSuccess(String str) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Counted down before applyStrategy, so the latch tracks task completion,
                        // not the file read and cache update that follow.
                        countDownLatch.countDown();
                        // The task result passed in is not used; the strategy comes from the file
                        // named by the floor title.
                        AdStrategyManager.this.applyStrategy(title, semantic);
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1728554215821L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }
                });
            } else {
                countDownLatch.countDown();
            }
        }
        // Logs the outcome once all pending requests have finished or 30 seconds have passed.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // await returns true if the count reached zero within 30 seconds and false on
                    // timeout; that boolean picks which of two messages is logged.
                    String s = StringDecoder.decode(countDownLatch.await(30L, TimeUnit.SECONDS) ? "" : "");
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis3;
                    // Reports the latch count still outstanding, non-zero only after a timeout,
                    // and the milliseconds since the requests were issued.
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + s + StringDecoder.decode("") + countDownLatch.getCount() + StringDecoder.decode("") + currentTimeMillis2 + StringDecoder.decode(""));
                } catch (InterruptedException unused) {
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1728554215823L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        });
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1728554215822L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    /**
     * Returns the inventories of the first floor whose title equals str, searching reserve floors
     * before regular floors, or null when building is null or no title matches. A matched floor's
     * list is returned as is, so it can itself be null or empty; callers treat both as no match
     * but log them differently. str must be non-null.
     */
    private ArrayList<Building.Inventory> findMatchingItems(Building building, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (building == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        if (building.getReserveFloors() != null && building.getReserveFloors().size() > 0) {
            Iterator<Building.Floor> it = building.getReserveFloors().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Building.Floor next = it.next();
                if (str.equals(next.getTitle())) {
                    ArrayList<Building.Inventory> inventories = next.getInventories();
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis3 > 1728554215822L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                    return inventories;
                }
            }
        }
        if (building.getFloors() != null && building.getFloors().size() > 0) {
            Iterator<Building.Floor> it2 = building.getFloors().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Building.Floor next2 = it2.next();
                if (str.equals(next2.getTitle())) {
                    ArrayList<Building.Inventory> inventories2 = next2.getInventories();
                    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis4 > 1728554215822L) {
                        System.out.println(currentTimeMillis4 + "");
                    }
                    return inventories2;
                }
            }
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1728554215822L) {
            System.out.println(currentTimeMillis5 + "");
        }
        return null;
    }

    public void setStrategyListener(AdTaskManager taskManager) {
        long currentTimeMillis = System.currentTimeMillis();
        this.strategyListener = taskManager;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns the parsed strategy for the floor title str, or null when its file is missing or
     * unreadable; parse and I/O exceptions propagate to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String str) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        File strategyFile = getStrategyFile(str);
        if (strategyFile.exists() && strategyFile.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy parseStrategy = parseStrategy(strategyFile);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return parseStrategy;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554215822L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return null;
    }

    /**
     * Resolves strategyDirName under the directory from FileUtils2, creating that directory if
     * absent without checking the mkdirs result, and returns the file named str inside it; the
     * file itself is neither created nor checked.
     */
    public File getStrategyFile(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        File appFilesDir = FileUtils2.getExternalFilesDirOrDefault(this.context, cacheRoot);
        File file = new File(appFilesDir, strategyDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return file2;
    }

    /**
     * Same lookup as loadStrategy without parsing: the strategy file, or null when it does not
     * exist or cannot be read.
     */
    public File getReadableFile(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        File strategyFile = getStrategyFile(str);
        if (!strategyFile.exists() || !strategyFile.canRead()) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554215822L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return strategyFile;
    }

    /**
     * Stores the floor through AdConfigCache.saveAdPositionShow, whereas applyStrategy uses
     * updateAdPositionShow.
     */
    public void persistTable(Building.Floor floor) {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfigCache.saveAdPositionShow(floor);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads the whole file as one AdAutoStrategy protobuf message; malformed content throws rather
     * than producing null.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy parseFrom = AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return parseFrom;
    }

    /**
     * Returns the result of File.delete, or false when file is null, missing, or deletion throws,
     * in which last case the absolute path is logged as a warning.
     */
    public boolean deleteFile(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        if (file != null && file.exists()) {
            try {
                boolean delete = file.delete();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1728554215822L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return delete;
            } catch (Exception unused) {
                LogUtil.warn(null, StringDecoder.decode("") + file.getAbsoluteFile());
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554215822L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return false;
    }

    /**
     * Entry point for floors arriving as JSON: each element is converted to a Building.Floor with
     * fastjson, then matched against the cached config. A null or empty array yields a null
     * result, unlike checkStrategies, which yields an empty list. callback is null-checked only on
     * that path, so non-empty input needs a callback.
     */
    @WorkerThread
    public void parseStrategies(final JSONArray jsonArray, final ResultCallback4<List<Building.Floor>> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (jsonArray == null || jsonArray.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        List<Building.Floor> arrayList = new ArrayList<>();
        List<Building.Floor> arrayList2 = new ArrayList<>();
        // Config is loaded once and shared by every lookup in the loop.
        Building loadAdConfig = AdConfigCache.loadAdConfig();
        for (int i = 0; i < jsonArray.length(); i++) {
            Building.Floor floor = JSON.parseObject(jsonArray.optJSONObject(i).toString(), Building.Floor.class);
            ArrayList<Building.Inventory> findMatchingItems = findMatchingItems(loadAdConfig, floor.getTitle());
            if (findMatchingItems == null || findMatchingItems.size() <= 0) {
                if (findMatchingItems == null) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + floor.getTitle() + StringDecoder.decode(""));
                } else {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + floor.getTitle() + StringDecoder.decode(""));
                }
                // Unmatched floors go to both lists: returned to the caller without inventories
                // and queued for fetching.
                arrayList.add(floor);
                arrayList2.add(floor);
            } else {
                // The matched cached inventories replace whatever the floor carried from the JSON.
                floor.setInventories(findMatchingItems);
                arrayList2.add(floor);
            }
        }
        // The caller gets the full list before any fetch starts; strategies fetched later reach
        // AdConfigCache, not this callback.
        callback.onResult(arrayList2);
        if (arrayList.size() > 0) {
            uploadStrategies(arrayList2, arrayList);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554215822L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * str is the floor title, which also names the strategy file, and str2 its label. A strategy
     * counts only if it loads and has at least one table; load exceptions are printed and handled
     * like a missing file. A usable strategy is converted to a Floor, given the label, and merged
     * into AdConfigCache; otherwise a warning is logged and the task manager's fallback runs with
     * the same title and label.
     */
    public void applyStrategy(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = null;
        try {
            adAutoStrategy = loadStrategy(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adAutoStrategy != null && adAutoStrategy.getAdAutoStrategyTablesList() != null && adAutoStrategy.getAdAutoStrategyTablesList().size() > 0) {
            Building.Floor convert = StrategyConverter.convert(adAutoStrategy);
            convert.setLabel(str2);
            AdConfigCache.updateAdPositionShow(convert);
        } else {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + str);
            this.strategyListener.fallbackStrategy(str, str2);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554215822L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Same matching as parseStrategies for floors already in object form; null or empty input
     * yields an empty list, and callback must be non-null otherwise.
     */
    @WorkerThread
    public void checkStrategies(ArrayList<Building.Floor> arrayList, ResultCallback4<List<Building.Floor>> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (arrayList == null || arrayList.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554215822L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        List<Building.Floor> arrayList2 = new ArrayList<>();
        List<Building.Floor> arrayList3 = new ArrayList<>();
        Building loadAdConfig = AdConfigCache.loadAdConfig();
        for (int i = 0; i < arrayList.size(); i++) {
            Building.Floor floor = arrayList.get(i);
            ArrayList<Building.Inventory> findMatchingItems = findMatchingItems(loadAdConfig, floor.getTitle());
            if (findMatchingItems == null || findMatchingItems.size() <= 0) {
                if (findMatchingItems == null) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + floor.getTitle() + StringDecoder.decode(""));
                } else {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + floor.getTitle() + StringDecoder.decode(""));
                }
                arrayList2.add(floor);
                arrayList3.add(floor);
            } else {
                floor.setInventories(findMatchingItems);
                arrayList3.add(floor);
            }
        }
        // Delivered synchronously, before uploadStrategies issues any task for the unmatched
        // floors.
        callback.onResult(arrayList3);
        if (arrayList2.size() > 0) {
            uploadStrategies(arrayList3, arrayList2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554215822L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }
}
