/*
 * Builds analytics events about ad positions, ad providers and errors, and hands them to the event
 * trackers. Each public static report method fills a JSONObject from an AdPositionConfig or an
 * AdProvider, mostly through the shared helpers putBaseFields (which begins with putCommonFields),
 * putExtras, putLimitFields and putOptionalFields. It then calls postPair or postSimple on the
 * singleton. Both post methods wrap the payload with buildEnvelope, which starts from the device
 * map captured once in the constructor and adds network, city and a timestamp. The singleton is
 * created lazily on the first getInstance call, so SdkFacade must already have an app context
 * before any report is made.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReporter {

    /**
     * 日志标签
     */
    public static String logTag = StringDecoder.decode("");

    /**
     * Error codes mapped to registered messages, filled once in the static block and read only by
     * isIgnoredError. A null or empty registered value matches any message for that code;
     * otherwise the value holds one message, or several joined by the separator that
     * isIgnoredError splits on.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    /**
     * Device and app parameters built once by buildDeviceParams when the singleton is created.
     * Every envelope starts from this map, so values such as screen size reflect the moment of
     * first use, not later changes like rotation.
     */
    private final Map<String, Object> baseParams;

    static {
        // Codes are the map keys, so registering the same code again replaces its message rather
        // than adding one. To match several messages for one code, combine them in a single value
        // using the separator that isIgnoredError splits on.
        errorMessages.put(310001, StringDecoder.decode(""));
        errorMessages.put(40021, StringDecoder.decode(""));
        errorMessages.put(40006, StringDecoder.decode(""));
        errorMessages.put(40004, StringDecoder.decode(""));
        errorMessages.put(40003, StringDecoder.decode(""));
        errorMessages.put(20001, StringDecoder.decode(""));
        errorMessages.put(6000, StringDecoder.decode(""));
        errorMessages.put(5004, StringDecoder.decode(""));
        errorMessages.put(200, "");
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates. Building baseParams here
     * reads the app context, package manager, display and DeviceInfoProvider, so the first
     * getInstance call must come after SdkFacade has a context.
     */
    private ErrorReporter() {
        baseParams = buildDeviceParams();
    }

    // =========== 基础方法 ===========
    public static void reportStrings(String category, String action, String label, String value) {
        // Puts the four strings into a fresh object and posts it through postSimple, so it skips
        // the TrackerManager forwarding that postPair can do. A JSONException is only printed, and
        // the partly filled object is still posted because the post sits after the catch. A null
        // argument leaves its key out, since org.json's put drops the mapping for a null value.
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), category);
            json.put(StringDecoder.decode(""), action);
            json.put(StringDecoder.decode(""), label);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().postSimple(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * A null config is ignored. Otherwise the payload is just the base fields plus the config's
     * detail extras, posted through postPair; reportDetailedAd, reportAdBasic and reportAdEvent
     * build their payload in the same way.
     */
    public static void reportBasicInfo(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        // putBaseFields catches its own JSONException, so no try is needed here; putExtras runs
        // second and so receives the object with the base fields already written.
        putBaseFields(config, json);
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Unlike reportStrings, the post sits inside the try, so a failed put drops the whole event
     * silently instead of sending part of it. postJsonStatic then routes it through postSimple.
     */
    public static void reportCodeAndMessage(int code, String message) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message);
            postJsonStatic(StringDecoder.decode(""), json);
        } catch (JSONException ignored) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    // ==========  复杂方法   =============
    private static void putAdDetails(AdProvider provider, JSONObject json) throws JSONException {
        // Copies the provider's identity, request and status fields into json. It declares
        // JSONException rather than catching it, so a failed put stops here and the caller decides
        // what to do; in reportFullAd and reportAdResult, the fields written before the failure
        // are still posted. provider must not be null.
        long startTime = System.currentTimeMillis();
        json.put(StringDecoder.decode(""), provider.getProviderName());
        json.put(StringDecoder.decode(""), provider.getProviderId());
        json.put(StringDecoder.decode(""), provider.getAppId());
        json.put(StringDecoder.decode(""), provider.getPlacementId());
        json.put(StringDecoder.decode(""), provider.getSlotType());
        json.put(StringDecoder.decode(""), provider.getSourceKind());

        // When the provider has no secondary name, the provider name and placement id are written
        // again into the secondary pair, so that pair is filled either way. For example, an empty
        // secondary name with provider name P and placement 9 puts P and 9 in both pairs.
        if (TextUtils.isEmpty(provider.getSecondaryName())) {
            json.put(StringDecoder.decode(""), provider.getProviderName());
            json.put(StringDecoder.decode(""), provider.getPlacementId());
        } else {
            json.put(StringDecoder.decode(""), provider.getSecondaryName());
            json.put(StringDecoder.decode(""), provider.getSecondaryPlacement());
        }
        json.put(StringDecoder.decode(""), provider.getRequestId());
        json.put(StringDecoder.decode(""), provider.getResponseId());
        json.put(StringDecoder.decode(""), provider.getStatus());
        json.put(StringDecoder.decode(""), provider.getErrorCode());
        json.put(StringDecoder.decode(""), provider.getErrorMessage());
        json.put(StringDecoder.decode(""), provider.getRemark());
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Adds timing, state and flag to the provider details and posts via postSimple. Everything
     * inside the try is best effort: a JSONException skips the remaining fields and the debug
     * lines, but the object still goes out through the post after the catch.
     */
    public static void reportFullAd(AdProvider provider) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putAdDetails(provider, json);

            json.put(StringDecoder.decode(""), provider.getLoadTime());
            json.put(StringDecoder.decode(""), provider.getShowTime());
            json.put(StringDecoder.decode(""), provider.getClickTime());
            json.put(StringDecoder.decode(""), provider.getCloseTime());

            // duration is written only when positive, so zero or a negative value means the key is
            // absent rather than 0. It is kept in a local because the debug line below also prints
            // it.
            long duration = provider.getDuration();
            if (duration > 0L) {
                json.put(StringDecoder.decode(""), duration);
            }
            json.put(StringDecoder.decode(""), provider.getCreateTime());
            json.put(StringDecoder.decode(""), provider.getReadyTime());

            // The numeric state becomes a name through getStateName for the payload, while the
            // debug line below logs the raw number.
            int state = provider.getState();
            json.put(StringDecoder.decode(""), provider.getStateName(state));

            // A flag of zero or less is reported as -1, so consumers see one sentinel for every
            // non-positive value: flag 3 stays 3, while flag 0 or -5 becomes -1.
            int flag = provider.getFlag();
            json.put(StringDecoder.decode(""), flag > 0 ? flag : -1);
            // 添加调试信息
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));

            // Logs duration, create time, ready time, raw state and flag in one line through
            // LogUtil only; none of this text is part of the posted payload.
            LogUtil.debug(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode("")).append(duration)
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(provider.getCreateTime())
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(provider.getReadyTime())
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(state).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(flag)
                    .append(StringDecoder.decode("")).toString());
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // 主上报
        getInstance().postSimple(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same guard, fields and postPair path as reportBasicInfo: a null config is dropped, otherwise
     * the base fields plus extras are posted.
     */
    public static void reportDetailedAd(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }

            return;
        }

        JSONObject json = new JSONObject();
        putBaseFields(config, json);
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Logs a warning and returns for a null config. Otherwise it adds the ad source id, type and
     * index to the base fields and posts via postPair; a failed put skips the post.
     */
    public static void reportWithCode(AdPositionConfig config, int code) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + config.getStgId() + StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            // The code is stored as a string here, so 123 becomes "123", while reportReal and
            // reportFlag store it as an int. Consumers of this event therefore see a different
            // type for the same kind of value.
            json.put(StringDecoder.decode(""), String.valueOf(code));
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Hands reportReal to TaskExecutor and returns at once, so filtering, JSON building and
     * posting all happen on the executor's thread. The config is read when the task runs, not when
     * this method is called, so changes made to it after the call can show up in the event.
     */
    public static void reportAsync(final AdPositionConfig config, final int code, final String message) {

        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(()->{
            long startTime1 = System.currentTimeMillis();
            reportReal(config, code, message);
            long cost1 = System.currentTimeMillis() - startTime1;
            if(cost1 > 1728554216370L){
                System.out.println(cost1+"");
            }

        });
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * A null config is dropped. Otherwise it posts the base fields, the enabled flag, the ad
     * source name, id and type, and the time since start via postPair.
     */
    public static void reportClickDetail(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();

        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getElapsedSinceStart());

            // The active value is written only when non-null, so the key is absent, not null, when
            // the value is unknown.
            if (config.getActive() != null) {
                json.put(StringDecoder.decode(""), config.getActive());
            }
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Builds a detailed event from the config plus the error code and the caller's message, detail
     * and extra strings; each optional string is written only when non-empty. reportShort calls it
     * with extra set to null, which isEmpty treats as empty, so that field is then left out.
     */
    public static void reportFullEvent(AdPositionConfig config, String errorMessage, int errorCode, String detail, String extra) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            // errorCode is always written, even when message and detail are absent, so every event
            // from here carries a code.
            json.put(StringDecoder.decode(""), errorCode);
            if (!TextUtils.isEmpty(detail)) {
                json.put(StringDecoder.decode(""), detail);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                json.put(StringDecoder.decode(""), errorMessage);
            }
            if (!TextUtils.isEmpty(config.getCustomTag())) {
                json.put(StringDecoder.decode(""), config.getCustomTag());
            }
            json.put(StringDecoder.decode(""), config.getCodeText());
            json.put(StringDecoder.decode(""), config.getHost());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            if (config.getOpacityText() != null) {
                json.put(StringDecoder.decode(""), config.getOpacityText());
            }
            // -1.0 marks an unset ratio and keeps the key out; any other value, including 0.0, is
            // written. A NaN or infinite ratio makes org.json's put throw, and because the post is
            // inside the try, that event is then only printed and not posted.
            if (config.getRatio() != -1.0) {
                json.put(StringDecoder.decode(""), config.getRatio());
            }
            if (!TextUtils.isEmpty(extra)) {
                json.put(StringDecoder.decode(""), extra);
            }
            json.put(StringDecoder.decode(""), config.getCityName());
            json.put(StringDecoder.decode(""), config.getShowCount());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    public static void reportNoop(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
    }

    /**
     * Posts the base fields, the enabled flag, the ad source name, id and type and the config
     * summary; the legacy flag is added only when non-null.
     */
    public static void reportAdState(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getSummary());
            if (config.getLegacyFlag() != null) {
                json.put(StringDecoder.decode(""), config.getLegacyFlag());
            }
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Returns whatever IdGenerator.createUniqueId gives. It does not touch baseParams or the
     * singleton, so calling it does not trigger creation of the reporter.
     */
    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();
        String id = IdGenerator.createUniqueId();
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
        return id;
    }

    /**
     * Builds the widest payload. It starts from putCommonFields directly instead of putBaseFields,
     * then writes the position, strategy, network, count, timing and limit fields itself. config
     * must not be null, since its fields are read at once. The request, response and render times
     * are written exactly as passed, with no positivity check.
     */
    public static void reportLongMetrics(AdPositionConfig config, long requestTime, long responseTime, long renderTime) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putCommonFields(config, json);
            // Passing true adds the remaining-time field, which reportReal's call with false
            // leaves out.
            putOptionalFields(json, config, true);

            json.put(StringDecoder.decode(""), config.getAdPosId());
            json.put(StringDecoder.decode(""), config.getStgId());
            json.put(StringDecoder.decode(""), config.getNetworkType());
            json.put(StringDecoder.decode(""), config.getRequestCount());
            json.put(StringDecoder.decode(""), config.getCycle());
            json.put(StringDecoder.decode(""), config.getSeq());
            json.put(StringDecoder.decode(""), config.getPlacement());
            json.put(StringDecoder.decode(""), config.getSourceType());

            // With a page count of 0, the two fields that normally hold group and mode are written
            // as 0 instead. For example, pageCount 0 gives 0 and 0, while pageCount 2 gives
            // getGroup() and getMode().
            int pageCount = config.getPageCount();
            json.put(StringDecoder.decode(""), pageCount);
            if (pageCount == 0) {
                json.put(StringDecoder.decode(""), 0);
                json.put(StringDecoder.decode(""), 0);
            } else {
                json.put(StringDecoder.decode(""), config.getGroup());
                json.put(StringDecoder.decode(""), config.getMode());
            }
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getVersion());
            json.put(StringDecoder.decode(""), config.getTypeCode());
            json.put(StringDecoder.decode(""), config.getLastTime());
            json.put(StringDecoder.decode(""), requestTime);
            json.put(StringDecoder.decode(""), responseTime);
            json.put(StringDecoder.decode(""), renderTime);

            json.put(StringDecoder.decode(""), config.getCountryCode());
            json.put(StringDecoder.decode(""), config.getCount());
            json.put(StringDecoder.decode(""), config.getScore());
            json.put(StringDecoder.decode(""), config.getLevel());
            // -1.0 is the unset marker for badge and weight, so those keys are skipped only for
            // exactly -1.0. Expire time below follows a different rule and is skipped for any
            // value of zero or less.
            if (config.getBadge() != -1.0) {
                json.put(StringDecoder.decode(""), config.getBadge());
            }
            json.put(StringDecoder.decode(""), config.getFillCount());
            json.put(StringDecoder.decode(""), config.getDelay());
            json.put(StringDecoder.decode(""), config.getRating());
            if (config.getWeight() != -1.0) {
                json.put(StringDecoder.decode(""), config.getWeight());
            }
            json.put(StringDecoder.decode(""), config.getPlayDuration());
            if (config.getExpireTime() > 0L) {
                json.put(StringDecoder.decode(""), config.getExpireTime());
            }
            json.put(StringDecoder.decode(""), config.getCategory());
            if (!TextUtils.isEmpty(config.getLimitStg())) {
                json.put(StringDecoder.decode(""), config.getLimitStg());
            }
            if (config.getLimitAdIds() != null && config.getLimitAdIds().size() > 0) {
                json.put(StringDecoder.decode(""), config.getLimitAdIds());
            }
            if (config.getLimitPlatforms() != null && config.getLimitPlatforms().size() > 0) {
                json.put(StringDecoder.decode(""), config.getLimitPlatforms());
            }
            if (!TextUtils.isEmpty(config.getExtra())) {
                json.put(StringDecoder.decode(""), config.getExtra());
            }

            json.put(StringDecoder.decode(""), config.getBidMode());
            json.put(StringDecoder.decode(""), config.getRenderType());
            if (!TextUtils.isEmpty(config.getTitleText())) {
                json.put(StringDecoder.decode(""), config.getTitleText());
            }

            if (!TextUtils.isEmpty(config.getCaptionText())) {
                json.put(StringDecoder.decode(""), config.getCaptionText());
            }
            if (config.getHeader() != null) {
                json.put(StringDecoder.decode(""), config.getHeader());
            }
            if (config.getFooter() != null) {
                json.put(StringDecoder.decode(""), config.getFooter());
            }
            json.put(StringDecoder.decode(""), config.getAdStyle());

            if (config.getHeader() != null) {
                json.put(StringDecoder.decode(""), config.getHeader());
            }
            // DeviceParams.getCodeByState supplies a value read at report time rather than one
            // taken from the config.
            json.put(StringDecoder.decode(""), DeviceParams.getCodeByState());
            putLimitFields(json, config);
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Posts the base fields, the ad source name, id and type, and the trigger count and type. The
     * opacity text and legacy flag are added only when non-null; reportBasicWithStatus sends the
     * same set without the legacy flag.
     */
    public static void reportDeviceInfo(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            if (config.getOpacityText() != null) {
                json.put(StringDecoder.decode(""), config.getOpacityText());
            }
            json.put(StringDecoder.decode(""), config.getTriggerCount());
            json.put(StringDecoder.decode(""), config.getTriggerType());
            if (config.getLegacyFlag() != null) {
                json.put(StringDecoder.decode(""), config.getLegacyFlag());
            }
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Decides whether an error event is posted. A null config returns at once, and a config that
     * does not need reporting is only logged in debug mode. For the two source types checked
     * below, an error not found by isIgnoredError is also only logged and then dropped, unless the
     * config's version equals the value tested there. Every other case builds the full error
     * payload and posts it via postPair.
     */
    public static void reportReal(AdPositionConfig config, int code, String message) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }
        // A false isNeedReport always ends here, in or out of debug mode. The debug branch only
        // prints the payload wrapped in an outer object and never posts it.
        if (!config.isNeedReport()) {
            // 不上报时仅在调试模式下打印内容
            if (SdkFacade.isDebugMode()) {
                try {
                    JSONObject json = new JSONObject();
                    putBaseFields(config, json);
                    json.put(StringDecoder.decode(""), code);
                    json.put(StringDecoder.decode(""), message);
                    json.put(StringDecoder.decode(""), config.getAdSourceId());
                    json.put(StringDecoder.decode(""), config.getAdSourceType());
                    json.put(StringDecoder.decode(""), config.getAdSourceIndex());
                    // Load start and end times are added only when positive, so an unset 0 leaves
                    // them out.
                    if (config.getLoadStartTime() > 0L) {
                        json.put(StringDecoder.decode(""), config.getLoadStartTime());
                    }
                    if (config.getLoadEndTime() > 0L) {
                        json.put(StringDecoder.decode(""), config.getLoadEndTime());
                    }
                    JSONObject debugJson = new JSONObject();
                    debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    debugJson.put(StringDecoder.decode(""), json);
                    LogUtil.debug(logTag, JsonUtils.formatJson(debugJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }
        // Only these two source types go through the registered-error check; any other source type
        // goes straight to posting.
        if (config.getSourceType().equals(StringDecoder.decode(""))
                || config.getSourceType().equals(StringDecoder.decode(""))) {
            if (!StringDecoder.decode("").equals(config.getVersion())) {
                // Note the negation: an error found by isIgnoredError falls through and is posted,
                // while one not found is logged in debug mode and dropped. For example, with code
                // C registered to message M, (C, M) is posted and (C, other) returns here.
                if (!isIgnoredError(code, message)) {
                    if (SdkFacade.isDebugMode()) {
                        try {
                            JSONObject json = new JSONObject();
                            putBaseFields(config, json);
                            json.put(StringDecoder.decode(""), code);
                            json.put(StringDecoder.decode(""), message);
                            json.put(StringDecoder.decode(""), config.getAdSourceId());
                            json.put(StringDecoder.decode(""), config.getAdSourceType());
                            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
                            if (config.getLoadStartTime() > 0L) {
                                json.put(StringDecoder.decode(""), config.getLoadStartTime());
                            }
                            if (config.getLoadEndTime() > 0L) {
                                json.put(StringDecoder.decode(""), config.getLoadEndTime());
                            }
                            JSONObject debugJson = new JSONObject();
                            debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            debugJson.put(StringDecoder.decode(""), json);
                            LogUtil.debug(logTag, JsonUtils.formatJson(debugJson.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    long cost = System.currentTimeMillis() - startTime;
                    if(cost > 1728554216368L){
                        System.out.println(cost+"");
                    }
                    return;
                }
            } else {
                // When the version matches, the registered-error check is skipped entirely, and
                // the error falls through to be posted after this info log.
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        }
        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message);
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            if (config.getLoadStartTime() > 0L) {
                json.put(StringDecoder.decode(""), config.getLoadStartTime());
            }
            if (config.getLoadEndTime() > 0L) {
                json.put(StringDecoder.decode(""), config.getLoadEndTime());
            }
            // The footer and error detail appear only in the posted payload, not in the debug-only
            // payloads above.
            if (config.getFooter() != null) {
                json.put(StringDecoder.decode(""), config.getFooter());
            }
            if (!TextUtils.isEmpty(config.getErrorDetail())) {
                json.put(StringDecoder.decode(""), config.getErrorDetail());
            }
            // false leaves out the remaining-time field that reportLongMetrics and reportFlag
            // include.
            putOptionalFields(json, config, false);
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Builds on putCommonFields, not putBaseFields, so none of the strategy, channel or pricing
     * fields from putBaseFields are included; config must not be null. A JSONException stops the
     * field puts, but extras are still added and the event is still posted, because both calls sit
     * after the catch.
     */
    public static void reportSpecial(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putCommonFields(config, json);
            json.put(StringDecoder.decode(""), config.getNetworkType());
            json.put(StringDecoder.decode(""), config.getRequestCount());
            json.put(StringDecoder.decode(""), config.getTemplateId());
            json.put(StringDecoder.decode(""), config.getStyleId());
            json.put(StringDecoder.decode(""), config.getStyleId());
            json.put(StringDecoder.decode(""), config.getStyleName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            json.put(StringDecoder.decode(""), config.getCountryCode());
            json.put(StringDecoder.decode(""), config.getCountryName());
            json.put(StringDecoder.decode(""), config.getLabelText());
            putLimitFields(json, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same fields and path as reportClickDetail, but without the optional active value.
     */
    public static void reportWithElapsed(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getElapsedSinceStart());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Like reportSpecial, it starts from putCommonFields, adds the source, network, cycle,
     * template and ad source fields plus the limit fields, and still posts after a failed put.
     */
    public static void reportSourceInfo(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putCommonFields(config, json);
            json.put(StringDecoder.decode(""), config.getSourceType());
            json.put(StringDecoder.decode(""), config.getNetworkType());
            json.put(StringDecoder.decode(""), config.getRequestCount());
            json.put(StringDecoder.decode(""), config.getCycle());
            json.put(StringDecoder.decode(""), config.getSeq());
            json.put(StringDecoder.decode(""), config.getPlacement());
            json.put(StringDecoder.decode(""), config.getTemplateId());
            json.put(StringDecoder.decode(""), config.getStyleId());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            json.put(StringDecoder.decode(""), config.getCountryCode());
            putLimitFields(json, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
    }

    /**
     * Adds presentation fields that are mostly optional: strings only when non-empty and the scale
     * ratio only when not negative, while the level value and country name are always written. It
     * declares JSONException, so the caller's catch handles a failed put.
     */
    private static void putOptionalFields(JSONObject json, AdPositionConfig config, boolean withRemainingTime) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getHeadline())) {
            json.put(StringDecoder.decode(""), config.getHeadline());
        }
        // A ratio of 0.0 is written; only negative values are skipped.
        if (config.getScaleRatio() >= 0.0) {
            json.put(StringDecoder.decode(""), config.getScaleRatio());
        }
        json.put(StringDecoder.decode(""), config.getLevelValue());
        // The second description is tied to the subtitle: it is written only when the subtitle is
        // non-empty, even if the description itself is set.
        if (!TextUtils.isEmpty(config.getSubtitle())) {
            json.put(StringDecoder.decode(""), config.getSubtitle());
            json.put(StringDecoder.decode(""), config.getDescription2());
        }
        if (!TextUtils.isEmpty(config.getDescriptionText())) {
            json.put(StringDecoder.decode(""), config.getDescriptionText());
        }
        if (!TextUtils.isEmpty(config.getLabelText())) {
            json.put(StringDecoder.decode(""), config.getLabelText());
        }
        if (withRemainingTime) {
            json.put(StringDecoder.decode(""), config.getRemainingTime());
        }
        json.put(StringDecoder.decode(""), config.getCountryName());
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Builds the richest config-based event. It adds the provider's id and extra data when a
     * provider is given, then locale, web user agent and a state-based version, then the optional
     * fields with remaining time. A null config is dropped; provider may be null. The event name
     * passed to postPair is chosen by whether code equals 200.
     */
    public static void reportFlag(AdPositionConfig config, AdProvider provider, int code, String message) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);

            // 先添加事件相关信息
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message);

            if (!TextUtils.isEmpty(config.getCustomTag())) {
                json.put(StringDecoder.decode(""), config.getCustomTag());
            }
            json.put(StringDecoder.decode(""), config.getCodeText());
            json.put(StringDecoder.decode(""), config.getHost());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            if (config.getOpacityText() != null) {
                json.put(StringDecoder.decode(""), config.getOpacityText());
            }
            json.put(StringDecoder.decode(""), config.getLoadTimeout());
            if (config.getRatio() != -1.0) {
                json.put(StringDecoder.decode(""), config.getRatio());
            }
            // The elapsed time is written only when positive.
            long elapsedTime = config.getElapsedTime();
            if (elapsedTime > 0L) {
                json.put(StringDecoder.decode(""), elapsedTime);
            }
            json.put(StringDecoder.decode(""), config.getPageName());
            if (!TextUtils.isEmpty(config.getChannel())) {
                json.put(StringDecoder.decode(""), config.getChannel());
            }
            if (provider != null) {
                if (!TextUtils.isEmpty(provider.getProviderId())) {
                    json.put(StringDecoder.decode(""), provider.getProviderId());
                }
                if (provider.getExtraData() != null) {
                    json.put(StringDecoder.decode(""), provider.getExtraData());
                }
            }
            json.put(StringDecoder.decode(""), config.getCityName());
            json.put(StringDecoder.decode(""), config.getShowCount());

            if (config.getActive() != null) {
                json.put(StringDecoder.decode(""), config.getActive());
            }
            if (config.getBadge2() != null) {
                json.put(StringDecoder.decode(""), config.getBadge2());
            }
            // Locale and user agent come from IdProvider at report time, so they follow the
            // current device state, unlike the values captured in baseParams.
            json.put(StringDecoder.decode(""), IdProvider.getLocaleCode(SdkFacade.getAppContext()));
            json.put(StringDecoder.decode(""), IdProvider.getWebUserAgent());
            json.put(StringDecoder.decode(""), DeviceParams.getVersionByState());
            if (config.getFooter() != null) {
                json.put(StringDecoder.decode(""), config.getFooter());
            }
            putExtras(json, config);
            putOptionalFields(json, config, true);
            // 额外处理值
            if (StringDecoder.decode("").equals(config.getAdPosId()) && config.getFlagValue() > 0.0) {
                // Written only for one specific ad position id, and only when the flag value is
                // positive.
                json.put(StringDecoder.decode(""), config.getFlagValue());
            }
            // Only the event name depends on the code; the payload is identical in both branches.
            if (code == 200) {
                getInstance().postPair(StringDecoder.decode(""), json);
            } else {
                getInstance().postPair(StringDecoder.decode(""), json);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Sends a small outcome event: a success-dependent value, the code as a string, the position,
     * strategy and group ids, and one key field chosen by fallback. Unlike most reporters, it
     * skips putBaseFields, so only these fields and the extras are sent.
     */
    public static void reportFlagSimple(AdPositionConfig config, boolean success, int code) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216370L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
            json.put(StringDecoder.decode(""), String.valueOf(code));
            json.put(StringDecoder.decode(""), config.getAdPosId());
            json.put(StringDecoder.decode(""), config.getStgId());
            json.put(StringDecoder.decode(""), config.getGroup());
            // Picks the app key when set, else the country code, else an empty value, so the field
            // is present in every case. For example, an empty app key with country code X gives X.
            if (!TextUtils.isEmpty(config.getAppKey())) {
                json.put(StringDecoder.decode(""), config.getAppKey());
            } else if (!TextUtils.isEmpty(config.getCountryCode())) {
                json.put(StringDecoder.decode(""), config.getCountryCode());
            } else {
                json.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Copies limit settings from a PositionConfigBean onto the config, so that later calls to
     * putLimitFields and reportLongMetrics can report them. Both arguments must be non-null, and
     * nothing is posted.
     */
    public static void applyLimitConfig(AdPositionConfig config, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        // 处理限制配置
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            // A non-empty limit strategy sets limit mode 7, and a missing one resets the mode to
            // 0. The ad id and platform lists below are replaced only when the bean has a
            // non-empty list, so an earlier list on the config stays when the bean has none.
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + bean.getLimitStg());

            config.setLimitStg(bean.getLimitStg());
            config.setLimitMode(7);
        } else {
            config.setLimitMode(0);
        }

        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {

            // The list is serialized with fastjson for the log only in debug mode, so non-debug
            // runs skip that cost.
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            config.setLimitAdIds(bean.getLimitAdId());
        }

        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {

            if (SdkFacade.isDebugMode()) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            config.setLimitPlatforms(bean.getLimitPlatform());
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same as reportBasicInfo and reportAdEvent: a null config is dropped, otherwise the base
     * fields plus extras are posted through postPair.
     */
    public static void reportAdBasic(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseFields(config, json);
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Shared core of most config reports. It first writes the common position, scene and user
     * fields through putCommonFields, then the strategy, network and count fields and many
     * optional text fields. It catches its own JSONException, so a failed put silently ends the
     * remaining fields while callers carry on and still post.
     */
    private static void putBaseFields(AdPositionConfig config, JSONObject json) {
        long startTime = System.currentTimeMillis();
        putCommonFields(config, json);
        try {
            json.put(StringDecoder.decode(""), config.getAdPosId());
            json.put(StringDecoder.decode(""), config.getStgId());
            json.put(StringDecoder.decode(""), config.getBaseTime());
            json.put(StringDecoder.decode(""), config.getSourceName());
            json.put(StringDecoder.decode(""), config.getNetworkType());
            json.put(StringDecoder.decode(""), config.getRequestCount());
            json.put(StringDecoder.decode(""), config.getCycle());
            json.put(StringDecoder.decode(""), config.getSeq());
            json.put(StringDecoder.decode(""), config.getPlacement());
            json.put(StringDecoder.decode(""), config.getSourceType());
            json.put(StringDecoder.decode(""), config.getCount());
            if (!TextUtils.isEmpty(config.getChannel())) {
                json.put(StringDecoder.decode(""), config.getChannel());
            }
            // -1 is the unset marker for last time; any other value, including 0, is written.
            long lastTime = config.getLastTime();
            if (lastTime != -1L) {
                json.put(StringDecoder.decode(""), lastTime);
            }
            if (!TextUtils.isEmpty(config.getTagValue())) {
                json.put(StringDecoder.decode(""), config.getTagValue());
            }
            if (!TextUtils.isEmpty(config.getSource())) {
                json.put(StringDecoder.decode(""), config.getSource());
            }
            if (!TextUtils.isEmpty(config.getKeyText())) {
                json.put(StringDecoder.decode(""), config.getKeyText());
            }
            if (!TextUtils.isEmpty(config.getNameValue())) {
                json.put(StringDecoder.decode(""), config.getNameValue());
            }
            if (!TextUtils.isEmpty(config.getLabelValue())) {
                json.put(StringDecoder.decode(""), config.getLabelValue());
            }
            if (!TextUtils.isEmpty(config.getPathValue())) {
                json.put(StringDecoder.decode(""), config.getPathValue());
            }
            if (!TextUtils.isEmpty(config.getAddressText())) {
                json.put(StringDecoder.decode(""), config.getAddressText());
            }
            if (!TextUtils.isEmpty(config.getTextValue())) {
                json.put(StringDecoder.decode(""), config.getTextValue());
            }
            if (!TextUtils.isEmpty(config.getDataValue())) {
                json.put(StringDecoder.decode(""), config.getDataValue());
            }
            if (config.getExtraList() != null) {
                json.put(StringDecoder.decode(""), config.getExtraList());
            }

            json.put(StringDecoder.decode(""), config.getGroup());
            json.put(StringDecoder.decode(""), config.getMode());
            json.put(StringDecoder.decode(""), config.getFormat());

            String nameText2 = config.getNameText2();
            if (!TextUtils.isEmpty(nameText2)) {
                json.put(StringDecoder.decode(""), nameText2);
            }
            json.put(StringDecoder.decode(""), config.getSize());
            json.put(StringDecoder.decode(""), config.getKind());
            json.put(StringDecoder.decode(""), config.getVersion());
            json.put(StringDecoder.decode(""), config.getTypeCode());
            json.put(StringDecoder.decode(""), config.getCountryCode());
            json.put(StringDecoder.decode(""), config.getAppKey());
            json.put(StringDecoder.decode(""), config.getAppType());
            if (!TextUtils.isEmpty(config.getNote())) {
                json.put(StringDecoder.decode(""), config.getNote());
            }
            // The extra flag is tied to the extra text: both are written only when the text is
            // non-empty.
            if (!TextUtils.isEmpty(config.getExtraText())) {
                json.put(StringDecoder.decode(""),
                        config.getExtraFlag());
                json.put(StringDecoder.decode(""),
                        config.getExtraText());
            }
            if (!TextUtils.isEmpty(config.getExtraInfo())) {
                json.put(StringDecoder.decode(""),
                        config.getExtraInfo());
            }
            // In the same way, the cover text is written only when the second subtitle is set.
            if (!TextUtils.isEmpty(config.getSubtitle2())) {
                json.put(StringDecoder.decode(""), config.getCoverText());
                json.put(StringDecoder.decode(""), config.getSubtitle2());
            }
            // The floor price is written only when AdConfigManager2's switch is on and it returns
            // a non-null price; the price level is written either way.
            boolean switchOn = AdConfigManager2.isSwitchOn();
            json.put(StringDecoder.decode(""), config.getPriceLevel());
            if (switchOn) {
                Double floorPrice = AdConfigManager2.getFloorPrice();
                if (floorPrice != null) {
                    json.put(StringDecoder.decode(""), floorPrice.doubleValue());
                }
            }
            json.put(StringDecoder.decode(""), config.getRenderType());
            if (!TextUtils.isEmpty(config.getTitleText())) {
                json.put(StringDecoder.decode(""), config.getTitleText());
            }
            if (!TextUtils.isEmpty(config.getCaptionText())) {
                json.put(StringDecoder.decode(""), config.getCaptionText());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Collects the OS version, ROM brand, device brand and model, app version, screen size, user
     * agent and fixed values into a map, then wraps it as unmodifiable so every envelope can start
     * from it. It runs once, from the constructor, and several values are put twice.
     */
    private Map<String, Object> buildDeviceParams() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null release string is replaced by a fixed fallback string rather than left out.
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(""), DeviceReporter.getRomBrand());
        params.put(StringDecoder.decode(""), DeviceReporter.getRomBrand());
        params.put(StringDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model is replaced by a fixed fallback string; otherwise the model is
        // trimmed of surrounding whitespace.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }

        // A failure while reading package info is swallowed, so the app version entries are then
        // simply missing from the map.
        try {
            PackageInfo pi = SdkFacade.getAppContext().getPackageManager()
                    .getPackageInfo(SdkFacade.getAppContext().getPackageName(), 0);
            params.put(StringDecoder.decode(""), pi.versionName);
            params.put(StringDecoder.decode(""), pi.versionCode);
            params.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception e) {
        }

        // Starts from the display metrics size, which may exclude system bars; the block below
        // replaces it with the full real size when it can.
        DisplayMetrics dm = SdkFacade.getAppContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // 尝试获取真实分辨率（API 17+），不可用则回退到 width/height
        try {
            // A null service or one of the wrong type throws inside this try, and the catch then
            // writes w and h in their plain order, with no rotation adjustment.
            WindowManager wm = (WindowManager) SdkFacade.getAppContext()
                    .getSystemService(StringDecoder.decode(""));
            Display d = wm.getDefaultDisplay();
            // Display.getRotation returns 0 to 3 for the four quarter turns. The same rotation, w
            // and h are passed to both DeviceReporter helpers below, which decide which dimension
            // each entry gets.
            int rotation = d.getRotation();
            // getRealSize exists only from API 17, so older devices keep the metrics size. For
            // example, a metrics size of 1080 by 2160 and a real size of 1080 by 2340 make w 1080
            // and h 2340.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point real = new Point();
                d.getRealSize(real);
                w = real.x;
                h = real.y;
            }
            // 依据旋转调整 screen/window 的尺寸顺序
            params.put(StringDecoder.decode(""), DeviceReporter.pickIfNotZeroOrTwo(rotation, w, h));
            params.put(StringDecoder.decode(""), DeviceReporter.pickIfZeroOrTwo(rotation, w, h));
            params.put(StringDecoder.decode(""), DeviceReporter.pickIfNotZeroOrTwo(rotation, w, h));
            params.put(StringDecoder.decode(""), DeviceReporter.pickIfZeroOrTwo(rotation, w, h));
        } catch (Exception e) {
            // 回退
            params.put(StringDecoder.decode(""), w);
            params.put(StringDecoder.decode(""), h);
            params.put(StringDecoder.decode(""), w);
            params.put(StringDecoder.decode(""), h);
        }

        // The user agent comes from DeviceInfoProvider through ServiceLocator without any guard,
        // so that provider must be registered before the singleton is built.
        params.put(StringDecoder.decode(""), ServiceLocator.get(DeviceInfoProvider.class).getUserAgent());
        params.put(StringDecoder.decode(""), 30310);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Returned as an unmodifiable view, so later code cannot add to or change baseParams.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(params);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
        return unmodifiableMap;
    }

    /**
     * Posts the base fields plus the ad source id, type and index; reportWithIndex adds the
     * caller's index to the same set.
     */
    public static void reportIdentity(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Static shortcut to postSimple on the singleton, so callers with a ready payload skip the
     * TrackerManager forwarding.
     */
    public static void postJsonStatic(String event, JSONObject json) {
        long startTime = System.currentTimeMillis();
        getInstance().postSimple(event, json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Returns the single reporter from InstanceHolder; the first call builds it, which reads
     * device and app data.
     */
    public static ErrorReporter getInstance() {
        long startTime = System.currentTimeMillis();
        ErrorReporter reporter = InstanceHolder.getInstance();
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
        return reporter;
    }

    /**
     * index is written as passed, next to the config's own ad source index.
     */
    public static void reportWithIndex(AdPositionConfig config, int index) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216368L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getAdSourceIndex());
            json.put(StringDecoder.decode(""), index);
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Sends only the position id, country code, enabled flag and product id, plus extras; config
     * must not be null.
     */
    public static void reportPosition(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), config.getPositionId());
            json.put(StringDecoder.decode(""), config.getCountryCode());
            json.put(StringDecoder.decode(""), AdConfigManager2.getInstance().isEnabledFlag());
            json.put(StringDecoder.decode(""), AnalyticsConfig.INSTANCE.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
    }

    /**
     * Serializes the response bean with fastjson, using a ReportPropertyFilter for the bean's
     * class to select properties. It then re-parses the text into an org.json object so the
     * envelope path can use it. If the text is not a JSON object, the parse throws and nothing is
     * posted.
     */
    public static void reportObject(AdBaseResponse bean) {
        long startTime = System.currentTimeMillis();
        String jsonStr = JSON.toJSONString(bean, new ReportPropertyFilter(bean.getClass()));
        try {
            JSONObject json = new JSONObject(jsonStr);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216367L){
            System.out.println(cost+"");
        }
    }

    /**
     * Takes the code and message from adError instead of from parameters, so adError must be
     * non-null whenever config is.
     */
    public static void reportWithDetailPair(AdPositionConfig config, AdError2 adError) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), adError.getCode());
            json.put(StringDecoder.decode(""), adError.getMessage());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getElapsedSinceStart());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Passes the config's detail, together with the target object, to DeviceReporter.putAllJson; a
     * null detail adds nothing. Most reporters call it after their own fields.
     */
    private static void putExtras(JSONObject json, AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config.getDetail() != null) {
            DeviceReporter.putAllJson(config.getDetail(), json);
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Writes the session, position, module, scene, product and user fields shared by every
     * config-based event, and catches its own JSONException.
     */
    private static void putCommonFields(AdPositionConfig config, JSONObject json) {
        long startTime = System.currentTimeMillis();
        try {
            json.put(StringDecoder.decode(""), config.getSessionId());
            json.put(StringDecoder.decode(""), config.getPositionId());
            json.put(StringDecoder.decode(""), config.getPositionName());
            String realPositionId = config.getRealPositionId();
            // Without a real position id, the position id and type are also written into the
            // real-position slots, so those slots are filled either way. For example, an empty
            // real id with position id P gives P twice.
            if (TextUtils.isEmpty(realPositionId)) {
                json.put(StringDecoder.decode(""), config.getPositionId());
                json.put(StringDecoder.decode(""), config.getPositionType());
            } else {
                json.put(StringDecoder.decode(""), realPositionId);
                json.put(StringDecoder.decode(""), config.getRealPositionType());
            }
            json.put(StringDecoder.decode(""), config.getPositionType());
            json.put(StringDecoder.decode(""), config.getModuleName());
            json.put(StringDecoder.decode(""), config.getModuleId());
            json.put(StringDecoder.decode(""), config.getSceneId());
            json.put(StringDecoder.decode(""), config.getSceneName());
            json.put(StringDecoder.decode(""), AdConfigManager2.getInstance().isEnabledFlag());
            json.put(StringDecoder.decode(""), AnalyticsConfig.INSTANCE.getProductId());
            json.put(StringDecoder.decode(""), config.getActivityId());
            if (!TextUtils.isEmpty(config.getGroupName())) {
                json.put(StringDecoder.decode(""), config.getGroupName());
            }
            if (!TextUtils.isEmpty(config.getGroupLabel())) {
                json.put(StringDecoder.decode(""), config.getGroupLabel());
            }
            json.put(StringDecoder.decode(""), config.getPageName());
            json.put(StringDecoder.decode(""), config.getCount());
            if (!TextUtils.isEmpty(config.getChannel())) {
                json.put(StringDecoder.decode(""), config.getChannel());
            }
            // IP and city are added only when a UserService is registered and returns user info;
            // if either is missing, the fields are left out rather than sent as null.
            UserService userService = ServiceLocator.get(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    json.put(StringDecoder.decode(""), currentIp);
                    json.put(StringDecoder.decode(""), currentCity);
                }
            }
            json.put(StringDecoder.decode(""), config.getTraceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Posts the key and value through postSimple. As in reportStrings, a failed put still sends
     * whatever was already written.
     */
    public static void reportStringPair(String key, String value) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().postSimple(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Reports the outcome for a provider's ad. An error code of 2 drops the result message and the
     * creative details, and otherwise only ad types 2 and 4 get those details; the package and
     * type are added either way. For example, adType 4 with error code 0 gets the state name,
     * subtype and layout, while adType 4 with error code 2 gets none of them.
     */
    public static void reportAdResult(AdProvider provider) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            int adType = provider.getAdType();
            int errorCode = provider.getErrorCode();
            boolean skipDetails = errorCode == 2;
            putAdDetails(provider, json);
            json.put(StringDecoder.decode(""), provider.getResultCode());
            if (!skipDetails) {
                json.put(StringDecoder.decode(""), provider.getResultMessage());
            }
            if (!skipDetails && (adType == 2 || adType == 4)) {
                json.put(StringDecoder.decode(""), provider.getStateName(provider.getLastState()));
                if (!TextUtils.isEmpty(provider.getAdTitle())) {
                    json.put(StringDecoder.decode(""), provider.getAdTitle());
                }
                json.put(StringDecoder.decode(""), provider.getAdSubType());
                if (!TextUtils.isEmpty(provider.getAdDescription())) {
                    json.put(StringDecoder.decode(""), provider.getAdDescription());
                }
                json.put(StringDecoder.decode(""), provider.getAdLayout());
            }
            if (!TextUtils.isEmpty(provider.getAdPackage())) {
                json.put(StringDecoder.decode(""), provider.getAdPackage());
            }
            json.put(StringDecoder.decode(""), adType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        getInstance().postSimple(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same fields as reportDeviceInfo, except that the legacy flag is never added.
     */
    public static void reportBasicWithStatus(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            if (config.getOpacityText() != null) {
                json.put(StringDecoder.decode(""), config.getOpacityText());
            }
            json.put(StringDecoder.decode(""), config.getTriggerCount());
            json.put(StringDecoder.decode(""), config.getTriggerType());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    // 判断错误码与错误信息是否在已登记的错误列表中
    private static boolean isIgnoredError(int code, String message) {
        long startTime = System.currentTimeMillis();
        Map<Integer, String> map = errorMessages;
        // A code not in the map returns false, and a null or empty registered value matches any
        // message. A value without the separator must equal message exactly; a value with it is
        // split, and it matches if any part equals message. For example, a value made of M1, the
        // separator and M2 matches M1 or M2 but not M3.
        if (map.containsKey(code)) {
            String registered = map.get(code);
            if (TextUtils.isEmpty(registered)) {
                long cost = System.currentTimeMillis() - startTime;
                if(cost > 1728554216368L){
                    System.out.println(cost+"");
                }
                return true;
            }
            if (registered != null) {
                if (!registered.contains(StringDecoder.decode(""))) {
                    // message may be null; equals then simply returns false.
                    boolean equals = registered.equals(message);
                    long cost = System.currentTimeMillis() - startTime;
                    if(cost > 1728554216368L){
                        System.out.println(cost+"");
                    }
                    return equals;
                }
                // String.split treats the separator as a regular expression and drops trailing
                // empty parts.
                String[] parts = registered.split(StringDecoder.decode(""));
                for (String part : parts) {
                    if (part.equals(message)) {
                        long cost = System.currentTimeMillis() - startTime;
                        if(cost > 1728554216368L){
                            System.out.println(cost+"");
                        }
                        return true;
                    }
                }
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
        return false;
    }

    /**
     * Posts the base fields, the enabled flag, the ad source name, id and type, and the config's
     * stage.
     */
    public static void reportStage(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getEnabled());
            json.put(StringDecoder.decode(""), config.getAdSourceName());
            json.put(StringDecoder.decode(""), config.getAdSourceId());
            json.put(StringDecoder.decode(""), config.getAdSourceType());
            json.put(StringDecoder.decode(""), config.getStage());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same payload and path as reportBasicInfo.
     */
    public static void reportAdEvent(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if(config == null){
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216369L){
                System.out.println(cost+"");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseFields(config, json);
        putExtras(json, config);
        getInstance().postPair(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216369L){
            System.out.println(cost+"");
        }
    }

    /**
     * Writes the limit strategy when non-empty and the ad id and platform lists when non-empty,
     * which are the values that applyLimitConfig stores on the config.
     */
    private static void putLimitFields(JSONObject json, AdPositionConfig config) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            json.put(StringDecoder.decode(""), config.getLimitStg());
        }
        if (config.getLimitAdIds() != null && config.getLimitAdIds().size() > 0) {
            json.put(StringDecoder.decode(""), config.getLimitAdIds());
        }
        if (config.getLimitPlatforms() != null && config.getLimitPlatforms().size() > 0) {
            json.put(StringDecoder.decode(""), config.getLimitPlatforms());
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Wraps one event's data in the common envelope. It builds a new JSONObject from baseParams,
     * adds network type, current city and a timestamp, passes the data to
     * DeviceReporter.putAllJson, then adds network-derived fields. In debug mode it also logs
     * either the raw data or the whole envelope, depending on the event name's prefix. Both post
     * methods call it first.
     */
    private JSONObject buildEnvelope(String event, JSONObject data) throws JSONException {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject(baseParams);
        String networkType = IdProvider.getNetworkType(SdkFacade.getAppContext());
        json.put(StringDecoder.decode(""), networkType);
        // A null userInfo or city leaves the city key out, since org.json's put removes the
        // mapping for a null value.
        UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
        String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
        json.put(StringDecoder.decode(""), currentCity);
        // Timestamp.toString formats the current time in the JVM's default time zone, including
        // fractional seconds.
        json.put(StringDecoder.decode(""),
                new Timestamp(System.currentTimeMillis()).toString());
        DeviceReporter.putAllJson(data, json);
        // networkType must not be null here, because equals is called on it; the boolean written
        // is derived from it.
        json.put(StringDecoder.decode(""), networkType.equals(StringDecoder.decode("")));
        json.put(StringDecoder.decode(""), networkType);
        json.put(StringDecoder.decode(""), true);
        if (SdkFacade.isDebugMode()) {
            JSONObject debugJson = new JSONObject();
            // Events whose name starts with the checked prefix log only the caller's data; all
            // others log the full envelope, device fields included.
            if (event.startsWith(StringDecoder.decode(""))) {
                debugJson.put(event, data);
            } else {
                debugJson.put(event, json);
            }
            LogUtil.debug(logTag, JsonUtils.formatJson(debugJson.toString()));
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
        return json;
    }

    /**
     * Posts only the provider name, provider id and app id via postSimple.
     */
    public static void reportAdBrief(AdProvider provider) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), provider.getProviderName());
            json.put(StringDecoder.decode(""), provider.getProviderId());
            json.put(StringDecoder.decode(""), provider.getAppId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        getInstance().postSimple(StringDecoder.decode(""), json);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Delegates to reportFullEvent with no extra string.
     */
    public static void reportShort(AdPositionConfig config, String errorMessage, int errorCode, String detail) {
        long startTime = System.currentTimeMillis();
        reportFullEvent(config, errorMessage, errorCode, detail, null);
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216368L){
            System.out.println(cost+"");
        }
    }

    /**
     * Builds the envelope and sends it to EventTracker; two specific event names are also sent to
     * TrackerManager with the same envelope. A JSONException while building means neither tracker
     * gets the event, and nothing is logged.
     */
    public void postPair(String event, JSONObject data) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = buildEnvelope(event, data);
            EventTracker.getInstance(SdkFacade.getAppContext()).track(event, json);
            if (event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                TrackerManager.getInstance().track(SdkFacade.getAppContext(), event, json);
            }

        } catch (JSONException ignored) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Same as postPair, but without the TrackerManager step.
     */
    public void postSimple(String event, JSONObject data) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = buildEnvelope(event, data);
            EventTracker.getInstance(SdkFacade.getAppContext()).track(event, json);
        } catch (JSONException ignored) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost > 1728554216370L){
            System.out.println(cost+"");
        }
    }

    /**
     * Holder for lazy creation: the JVM initializes this class, and so builds the reporter, on the
     * first use of getInstance, and class initialization runs once even with concurrent callers.
     * If the constructor throws, initialization fails and later uses of the class fail as well.
     */
    public static class InstanceHolder {
        private static final ErrorReporter instance = new ErrorReporter();

        public static ErrorReporter getInstance() {
            long startTime = System.currentTimeMillis();
            ErrorReporter reporter = instance;
            long cost = System.currentTimeMillis() - startTime;
            if(cost > 1728554216367L){
                System.out.println(cost+"");
            }
            return reporter;
        }

        private InstanceHolder() {
        }
    }

    // 配置请求的结果：成功 0 / 失败 -1，及耗时
    public static void reportRecord(AdPositionConfig config) {
        // A null config is ignored; the retry count and load duration are added to the base fields
        // before the extras.
        if (config == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseFields(config, json);
            json.put(StringDecoder.decode(""), config.getRetryCount());
            json.put(StringDecoder.decode(""), config.getLoadDuration());
            putExtras(json, config);
            getInstance().postPair(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 广告位与请求ID
    public static void postPair(String positionId, String requestId) {
        // Overloads the instance postPair by parameter types: this static method packs the
        // position id and request id into a payload and posts it through the instance method.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), positionId);
            json.put(StringDecoder.decode(""), requestId);
        } catch (JSONException ignored) {
        }
        getInstance().postPair(StringDecoder.decode(""), json);
    }
}
