/*
 * Keeps one bid record per ad position in memory, loads them once from an MMKV store when the
 * singleton is built, and writes the whole map back as a JSON string after each change. putBid
 * adds or replaces the record at a position. markShowed flags that record as shown when the
 * session id matches. buildReportMap turns a live record into string report fields. Records whose
 * request time is more than 24 hours old are replaced by putBid and removed by buildReportMap.
 * Saves run on a background executor, so the stored JSON can briefly lag behind the map.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 按位置缓存bid记录，并持久化到MMKV
 */
public class RecordCache {

    private static final String TAG = StringDecoder.decode("");
    private static final String cacheKey = StringDecoder.decode("");
    private static final String recordsKey = StringDecoder.decode("");
    /**
     * Keyed by position. The concurrent skip-list map lets caller threads and the background save
     * read and write at the same time, and it keeps positions in sorted order.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV mmkv;

    /**
     * 单例持有者
     */
    public static final class SingletonHolder {
        /**
         * The JVM initializes the holder class once and thread-safely, on first use, so the
         * constructor and its disk load run at most once.
         */
        private static final RecordCache instance = new RecordCache();

        private SingletonHolder() {}

        public static RecordCache getInstance() {
            long startTime = System.currentTimeMillis();
            RecordCache result = instance;
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1728554216467L){
                System.out.println(duration + "");
            }
            return result;
        }
    }

    private RecordCache() {
        // The store must be assigned before loadRecords runs, because loadRecords reads from it.
        mmkv = KvStoreProvider.getStore(StringDecoder.decode(""));
        loadRecords();
    }

    public static RecordCache getInstance() {
        long startTime = System.currentTimeMillis();
        // Delegates to the holder, so both getInstance methods return the same object.
        RecordCache reCallback = SingletonHolder.getInstance();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216467L){
            System.out.println(duration + "");
        }
        return reCallback;
    }

    public void markShowed(String source, String ssid, int pos) {
        long startTime = System.currentTimeMillis();
        LogUtil.verbose(TAG, StringDecoder.decode("") + ssid + StringDecoder.decode("") + pos + StringDecoder.decode("") + source);
        BidRecordBean bidRecordData = bidRecords.get(pos);
        // Only a record whose source session id equals ssid is flagged, so a show from a different
        // bid at the same position leaves the current record alone. A missing record or a null
        // ssid does nothing. Expired records can still be flagged here.
        if (bidRecordData != null && ssid != null && ssid.equals(bidRecordData.sourceSessionId)) {
            bidRecordData.isShowed = true;
            saveRecordsAsync();
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216467L){
            System.out.println(duration + "");
        }
    }

    public ArrayMap<String, String> buildReportMap(int pos, boolean isReward) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, String> result = null;
        BidRecordBean bidRecordData = bidRecords.get(pos);
        // Returns null when no record exists at pos. An expired record is removed and the removal
        // is saved, so it also returns null and a later call finds nothing.
        if (bidRecordData != null) {
            if (!isExpired(bidRecordData)) {
                result = new ArrayMap<>();
                // sourceType is checked against four values in order, and the first match decides
                // the entry. Any other type, including null, falls through to the final branch.
                if (StringDecoder.decode("").equals(bidRecordData.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordData.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordData.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordData.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // ecpm plus the configured ratio, times 100, truncated by the int cast. For
                // example, ecpm 12.3 with ratio 0.5 gives 1280.0, sent as "1280".
                result.put(StringDecoder.decode(""), "" + (int) ((bidRecordData.ecpm + AdConfigManager2.getInstance().getRatio().doubleValue())*100));
                result.put(StringDecoder.decode(""), isReward ? StringDecoder.decode("") : StringDecoder.decode(""));
                result.put(StringDecoder.decode(""), bidRecordData.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            } else {
                bidRecords.remove(pos);
                saveRecordsAsync();
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216468L){
            System.out.println(duration + "");
        }
        return result;
    }

    public void putBid(boolean isShow, String sessionId, String sourcedId, String sourceType, String vid, int pos, double fivePlusBid, String pidv, boolean isC, long reqt) {
        long startTime = System.currentTimeMillis();

        LogUtil.verbose(TAG, StringDecoder.decode("") + sourcedId
                + StringDecoder.decode("") + fivePlusBid
                + StringDecoder.decode("") + pos + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("") + vid
                + StringDecoder.decode("") + pidv
                + StringDecoder.decode("") + isShow
                + StringDecoder.decode("") + sessionId
                + StringDecoder.decode("") + isC
                + StringDecoder.decode("") + reqt
        );

        // A bid without a source id or vid is dropped before the map is read or changed.
        if (sourcedId == null || vid == null) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1728554216467L){
                System.out.println(duration + "");
            }
            return;
        }

        BidRecordBean bidRecordData = bidRecords.get(pos);
        if (bidRecordData != null && LogUtil.isEnabled()) {
            LogUtil.verbose(TAG, StringDecoder.decode("") + JSON.toJSONString(bidRecordData));
        }

        // For example, with 10.0 stored in the same session, a new bid of 12.0 replaces it, while
        // 10.0 or 8.0 keeps the old record and its isShowed flag.
        if (bidRecordData == null || isExpired(bidRecordData) //可以淘汰了
                || !sessionId.equals(bidRecordData.sessionId)    //不是同一时机
                || bidRecordData.ecpm < fivePlusBid              //新bid的ecpm超过原来的ecpm，低于则不更新
        ) {
            // The new record replaces the whole old entry, so any earlier isShowed state at this
            // position is not carried over.
            bidRecords.put(pos, new BidRecordBean(sessionId, sourcedId, sourceType, vid, pos, fivePlusBid, pidv, isC, reqt));
            saveRecordsAsync();
        }

        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216467L){
            System.out.println(duration + "");
        }
    }

    private void loadRecords() {
        long startTime = System.currentTimeMillis();
        // A missing or empty stored string, or a parse that yields null or an empty map, leaves
        // the map empty.
        String rdStr = mmkv.decodeString(recordsKey, "");
        if (!TextUtils.isEmpty(rdStr)) {
            LogUtil.verbose(TAG, StringDecoder.decode("") + rdStr);
            Map<Integer, BidRecordBean> tmp = JSON.parseObject(rdStr, new TypeReference<Map<Integer, BidRecordBean>>(){});

            if(tmp != null && !tmp.isEmpty()) {
                bidRecords.putAll(tmp);
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216468L){
            System.out.println(duration + "");
        }
    }

    private void saveRecords() {
        long startTime = System.currentTimeMillis();
        // Serializes the entire map each time, so each write replaces the previous snapshot stored
        // under recordsKey.
        String recordStr = JSON.toJSONString(bidRecords);

        LogUtil.verbose(TAG, StringDecoder.decode("") + recordStr);
        mmkv.encode(recordsKey, recordStr);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216468L){
            System.out.println(duration + "");
        }
    }

    private void saveRecordsAsync() {
        long startTime = System.currentTimeMillis();
        // The map is read when the task runs, not when it is queued, so several quick changes may
        // each queue a write of the same latest state.
        TaskExecutor.execute(this::saveRecords);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216468L){
            System.out.println(duration + "");
        }
    }

    // 请求时间超过24小时视为过期
    private boolean isExpired(BidRecordBean r) {
        long startTime = System.currentTimeMillis();
        // The limit is 86,400,000 ms, so requestTime must be in epoch milliseconds. A record
        // exactly that old is not yet expired, because the comparison is strictly greater.
        boolean res = System.currentTimeMillis() - r.requestTime > 24*3600*1000L;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216468L){
            System.out.println(duration + "");
        }
        return res;
    }

    private boolean isStorageReady() {
        long startTime = System.currentTimeMillis();
        // Ready only when AdSourceFactory returns a non-null source for the looked-up name.
        boolean ready = AdSourceFactory.findSource(StringDecoder.decode("")) != null;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216467L){
            System.out.println(duration + "");
        }
        return ready;
    }

}
