/*
 * Debug-only diagnostic logging for ad loading, configuration and SDK start-up, where every method
 * first checks SdkFacade.isDebugMode() and otherwise logs nothing. Each message is built by
 * joining decoded text pieces with the caller's values and is sent to LogUtil.info for normal
 * states or LogUtil.error for problems. The only shared state is reportedKeys, which logAdOnce
 * creates on first use and fills so that each source id is reported once. logSdkStatus also
 * schedules two delayed checks through TaskExecutor, so part of its output appears 5 and 60
 * seconds after the call.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdTraceLog {
    // Keys already logged once by logAdOnce.
    public static HashSet<String> reportedKeys;

    /**
     * Logs the given event name between a decoded prefix and suffix; a null name is joined in as
     * the text "null".
     */
    public static void logEvent(String eventName) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a fixed decoded message that takes no caller data.
     */
    public static void logMarker() {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a request's source id and SDK name once per source id, and ignores null requests; the
     * set is only created when debug mode is on, so calls outside debug mode leave it null.
     */
    public static void logAdOnce(AdRequest request) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            if (reportedKeys == null) {
                reportedKeys = new HashSet<>();
            }
            if (request != null) {
                // A source id already in the set ends the call here with nothing logged, which
                // keeps repeated loads of the same source quiet.
                if (reportedKeys.contains(request.getSourceId())) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216512L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // The id is recorded before the log line is written, so later calls for it return
                // early even if building this message fails.
                reportedKeys.add(request.getSourceId());
                SdkVersionRegistry.VersionInfo version = SdkVersionRegistry.getVersionInfo(request.getSourceId());
                // The registry's name is preferred; when getVersionInfo returns null the request's
                // own getSdkName() is used, so an id missing from the registry still logs a name.
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getSourceId() + StringDecoder.decode("") + (version != null ? version.getName() : request.getSdkName()));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logMessage(String message) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a message and, when an error is given, its code and message; with a null error the
     * details part stays empty and only the message is logged.
     */
    public static void logWithInfo(String message, AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            String details = "";
            if (error != null) {
                // For an error with code 3 and message "x" the details become prefix + "3" +
                // separator + "x", added after the main message.
                details = StringDecoder.decode("") + error.getCode() + StringDecoder.decode("") + error.getMessage();
            }
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode("") + details);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a numbered code with a description, adding a label only for codes 5, 6, 7, 10, 10029
     * and 10030; any other code is logged with an empty label.
     */
    public static void logErrorCode(int code, String description, boolean isError, boolean isWarning) {
        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216511L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String typeText = "";
        if (5 == code) {
            typeText = StringDecoder.decode("");
        } else if (6 == code) {
            typeText = StringDecoder.decode("");
        } else if (7 == code) {
            typeText = StringDecoder.decode("");
        } else if (10 == code) {
            typeText = StringDecoder.decode("");
        } else if (10029 == code) {
            typeText = StringDecoder.decode("");
        } else if (10030 == code) {
            typeText = StringDecoder.decode("");
        }
        // The level depends on both flags: isError true always logs as an error, and isWarning is
        // only read when isError is false. For example isError false with isWarning true goes to
        // LogUtil.info, while both false goes to LogUtil.error.
        if (isError) {
            LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + code + typeText + StringDecoder.decode("") + description + StringDecoder.decode(""));
        } else {
            if (isWarning) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + code + typeText + StringDecoder.decode("") + description + StringDecoder.decode(""));
            } else {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + code + typeText + StringDecoder.decode("") + description + StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a code and status, adding extra text only for codes 183002 and 183004; other codes get
     * nothing appended.
     */
    public static void logCodeStatus(int code, String status) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            String additionalInfo = "";
            switch(code) {
                case 183002:
                    // The extra text for 183002 depends on whether the config counter equals 1, so
                    // SdkFacade.getConfig() is only read for this code.
                    additionalInfo = StringDecoder.decode("") + StringDecoder.decode(SdkFacade.getConfig().getCounter() == 1 ? "" : "") + StringDecoder.decode("");
                    break;
                case 183004:
                    additionalInfo = StringDecoder.decode("");
                    break;
            }
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + status + additionalInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs why a position did not load: its id, the cached strategy id when AdConfigCache has a
     * config for it, the reason, and at most one hint picked from the reason's content.
     */
    public static void logPositionConfig(String posId, String reason) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            String message = StringDecoder.decode("") + posId + StringDecoder.decode("");
            // A position with no cached config simply omits the strategy id part.
            PositionConfigBean config = AdConfigCache.getPositionConfig(posId);
            if (config != null) {
                message = message + StringDecoder.decode("") + config.getStgId();
            }
            message = message + StringDecoder.decode("") + reason;
            // The hint checks run in order and stop at the first match, so a reason matching
            // several groups gets only the first group's hint and a reason matching none gets no
            // hint. reason must not be null, since contains is called on it.
            if (reason.contains(StringDecoder.decode(""))) {
                message = message + StringDecoder.decode("");
            } else {
                if (reason.contains(StringDecoder.decode("")) || reason.contains(StringDecoder.decode("")) || reason.contains(StringDecoder.decode(""))) {
                    message = message + StringDecoder.decode("");
                } else {
                    if (reason.contains(StringDecoder.decode("")) || reason.contains(StringDecoder.decode(""))) {
                        message = message + StringDecoder.decode("");
                    } else {
                        if (reason.contains(StringDecoder.decode(""))) {
                            message = message + StringDecoder.decode("");
                        }
                    }
                }
            }
            LogUtil.info(StringDecoder.decode(""), message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a start-up summary for the given slot config and returns early when debug mode is off
     * or the config is null.
     */
    public static void logSdkStatus(AdSlotConfig idInfo) {
        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216511L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (idInfo == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216511L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        String initMessage = StringDecoder.decode("") + StringDecoder.decode(idInfo.getCounter() == 1 ? "" : "") + StringDecoder.decode(idInfo.isFinished() ? "" : "");
        // Start-up counts as healthy only when the counter is exactly 1 and isFinished() is false;
        // any other combination is logged as an error with an extra suffix.
        if (idInfo.getCounter() == 1 && !idInfo.isFinished()) {
            LogUtil.info(StringDecoder.decode(""), initMessage);
        } else {
            LogUtil.error(StringDecoder.decode(""), initMessage + StringDecoder.decode(""));
        }
        String channel = SdkFacade.getChannel();
        // The suffix is left off only when the channel equals the decoded constant; equals is
        // called on the constant, so a null channel still logs.
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + idInfo.isFlagL() + StringDecoder.decode("") + channel + (StringDecoder.decode("").equals(channel) ? "" : StringDecoder.decode("")));
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode(idInfo.isFlagM() ? "" : ""));
        String local = SdkFacade.getLocalUserId(SdkFacade.getAppContext());
        String androidId = IdProvider.getAndroidId(SdkFacade.getAppContext());
        // The local user id is compared with the Android id and a mismatch is logged as an error
        // showing both; local must be non-null because equals is called on it.
        if (!local.equals(androidId)) {
            LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + local + StringDecoder.decode("") + androidId + StringDecoder.decode(""));
        } else {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + local);
        }
        // Runs 5000 ms later and reads the switch state at that moment, not at this call; debug
        // mode is not checked again when it runs.
        TaskExecutor.runDelayed(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (!AdConfigManager2.isSwitchOn()) {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1728554216512L) {
                System.out.println(taskElapsed + "");
            }
        }, 5000L);
        // Runs 60000 ms later and logs an error if the preload manager is not preloading at that
        // time.
        TaskExecutor.runDelayed(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (!PreloadManager.getInstance().isPreloading()) {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1728554216512L) {
                System.out.println(taskElapsed + "");
            }
        }, 60000L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216511L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the local store's status text when the config is loaded, and an error without details
     * when it is not.
     */
    public static void logConfigState(boolean isLoaded) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            if (isLoaded) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + SdkFacade.getLocalStore().getStatusText());
            } else {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the stage and the response's code, msg, status and reason as two independent lines, so
     * either, both or neither may appear.
     */
    public static void logDetail(ConfigResponse2 config, String stage) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            // TextUtils.isEmpty treats both null and "" as empty, so either skips the stage line.
            if (!TextUtils.isEmpty(stage)) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + stage);
            }
            if (config != null) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + config.code + StringDecoder.decode("") + config.msg + StringDecoder.decode("") + config.status + StringDecoder.decode("") + config.reason);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216511L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the flag at info level on success and at error level on failure, using a different
     * decoded message for each.
     */
    public static void logFlag(String flag, boolean isSuccess) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            if (isSuccess) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + flag + StringDecoder.decode(""));
            } else {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + flag + StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logSwitch(boolean isOpen) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            // The switch is reported on when the caller says it is open or AdConfigManager2
            // reports it on; isSwitchOn() is not called when isOpen is true.
            if (isOpen || AdConfigManager2.isSwitchOn()) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216511L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a loader name and, when the loader and its ad request are both non-null, the request's
     * SDK name; otherwise only the name part is logged.
     */
    public static void logLoader(String loaderName, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            String message = StringDecoder.decode("") + loaderName + StringDecoder.decode("");
            if (loader != null && loader.getAdRequest() != null) {
                message = message + StringDecoder.decode("") + loader.getAdRequest().getSdkName();
            }
            LogUtil.info(StringDecoder.decode(""), message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216512L) {
            System.out.println(elapsed + "");
        }
    }
}
