/*
 * Measures foreground time of one activity, counts its pauses per calendar day, and reports both
 * on a schedule. The first time the tracked activity starts, onActivityStarted creates a TaskTimer
 * that runs ReportTask one minute later and every three minutes after. Each run saves state in
 * stopTracking and queues an EventReportTask with the duration and day count, then has
 * TaskExecutor run onTimerTick to restart or clear the session start. Between runs,
 * onActivityStopped and onActivityStarted pause and resume the session, while onActivityPaused
 * only bumps the daily counter. The counter and its day are persisted in a KeyValueStore loaded by
 * the constructor.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class UsageTimer {
    /**
     * The first ReportTask run is delayed by this many milliseconds after the timer is created;
     * later runs follow every PERIOD_MS.
     */
    private static final int DELAY_MS = 60000; // 1分钟
    private static final int PERIOD_MS = 180000; // 3分钟
    /**
     * Log tag for every message this class writes.
     */
    public static final String ENTER_EVENT = StringDecoder.decode("");

    /**
     * Wall-clock millisecond when the current session began; 0 means no session is running, which
     * is the only case where onActivityStarted starts one and resumes the timer.
     */
    private long startTime;
    /**
     * Duration computed by the last sessionDuration call, reported by stopTracking and logged in
     * seconds.
     */
    private long elapsedTime;
    /**
     * Pauses of the tracked activity counted on the day held in savedDay, which is a
     * Calendar.DAY_OF_YEAR value.
     */
    private int dayCount;
    /**
     * Set when a real stop cancels the timer; the next toggleStartTime clears it and zeroes
     * startTime instead of restarting the session.
     */
    private boolean paused;
    private TaskTimer timer;
    private final String activityName;
    private int savedDay;
    private KeyValueStore prefs;
    /**
     * Built once as a method reference, so getReportTask always hands out the same Runnable for
     * onTimerTick.
     */
    private final Runnable reportTask;

    public UsageTimer(String activityName) {
        this.activityName = activityName;
        this.reportTask = this::onTimerTick;
        this.startTime = 0;
        this.elapsedTime = 0;
        this.paused = false;
        // Loaded in the constructor so prefs is set before any saveState call.
        loadPrefs();
    }

    private void saveState() {
        long b = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decode(""), dayCount);
        prefs.putInt(StringDecoder.decode(""), savedDay);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private void updateDayCount(boolean increment) {
        long b = System.currentTimeMillis();

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // On the same day, the count goes up by one only when increment is true; on a new day it
        // restarts at 1 whatever the flag. Example: savedDay 120, dayCount 3, today 120 with
        // increment gives 4; today 121 gives dayCount 1 and savedDay 121.
        if (savedDay == today) {
            if (increment) {
                dayCount++;
            }
        } else {
            dayCount = 1;
            savedDay = today;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private void loadPrefs() {
        long b = System.currentTimeMillis();
        prefs = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        dayCount = prefs.getInt(StringDecoder.decode(""));
        savedDay = prefs.getInt(StringDecoder.decode(""));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stored day other than today discards the old count, which starts at 0 here, whereas
        // updateDayCount restarts it at 1.
        if (savedDay != today) {
            dayCount = 0;
            savedDay = today;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private int elapsedSeconds() {
        long b = System.currentTimeMillis();
        // Integer division truncates, so 59,999 ms reports 59 seconds.
        int seconds = (int) (elapsedTime / 1000);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }

        return seconds;
    }

    private long sessionDuration() {
        long b = System.currentTimeMillis();
        // With startTime 0 this returns the whole current epoch time, not a session length.
        long sessionDuration = System.currentTimeMillis() - startTime;
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }

        return sessionDuration;
    }

    private boolean isSameActivity(Activity activity) {
        long b = System.currentTimeMillis();
        // activityName must hold the canonical class name; simple or differently qualified names
        // never match.
        boolean isSameActivity = activity.getClass().getCanonicalName().equals(activityName);
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }

        return isSameActivity;
    }

    public static void stopTrackingOf(UsageTimer usage) {
        long b = System.currentTimeMillis();
        usage.stopTracking();
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    /**
     * Scheduled by the TaskTimer; it reports the current session first and only then queues
     * onTimerTick, which resets startTime and elapsedTime.
     */
    public class ReportTask implements Runnable {
        @Override
        public void run() {
            long b = System.currentTimeMillis();
            UsageTimer.stopTrackingOf(UsageTimer.this);
            TaskExecutor.execute(UsageTimer.getReportTask(UsageTimer.this));
            long c = System.currentTimeMillis() - b;
            if (c > 1728554215798L) {
                System.out.println(c + "");
            }
        }
    }

    private void onTimerTick() {
        long b = System.currentTimeMillis();
        LogUtil.info(ENTER_EVENT, StringDecoder.decode(""));
        toggleStartTime();
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private void toggleStartTime() {
        long b = System.currentTimeMillis();
        if (paused) {
            paused = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsedTime = 0;
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    public void onActivityStarted(Activity activity, int changingConfigurations) {
        long b = System.currentTimeMillis();
        // The timer is created once, and only when the tracked activity starts; after that, every
        // activity start reaches the branch below.
        if (timer == null && isSameActivity(activity)) {
            timer = new TaskTimer();
            timer.schedule(new ReportTask(), DELAY_MS, PERIOD_MS);
            LogUtil.info(ENTER_EVENT, StringDecoder.decode(""));
        }

        if (hasTimer()) {
            LogUtil.info(ENTER_EVENT, StringDecoder.decode(""));
            // A running session is only measured and logged here, not restarted.
            if (startTime != 0) {
                elapsedTime = sessionDuration();
                LogUtil.info(ENTER_EVENT, StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
            } else {
                String activityName = activity.getClass().getSimpleName();
                // Substring match against IGNORED_ACTIVITIES; with the empty array declared below,
                // no name is ignored.
                if (isIgnoredName(activityName)) {
                    LogUtil.warn(ENTER_EVENT, StringDecoder.decode("") + activityName);
                    long c = System.currentTimeMillis() - b;
                    if (c > 1728554215798L) {
                        System.out.println(c + "");
                    }
                    return;
                }
                // Starts a new session and resumes the existing timer.
                startTime = System.currentTimeMillis();
                if (timer != null) {
                    timer.resume();
                }
                LogUtil.info(ENTER_EVENT, StringDecoder.decode(""));
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private boolean isIgnoredName(String simpleName) {
        long b = System.currentTimeMillis();
        for (String ignored : IGNORED_ACTIVITIES) {
            if (simpleName.contains(ignored)) {
                long c = System.currentTimeMillis() - b;
                if (c > 1728554215798L) {
                    System.out.println(c + "");
                }
                return true;
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
        return false;
    }

    public void onActivityPaused(Activity activity) {
        long b = System.currentTimeMillis();
        // Only pauses of the tracked activity are counted and saved.
        if (!isSameActivity(activity)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1728554215798L) {
                System.out.println(c + "");
            }
            return;
        }
        updateDayCount(true);
        saveState();
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private boolean hasTimer() {
        long b = System.currentTimeMillis();
        boolean hasTimer = timer != null;
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }

        return hasTimer;
    }

    public void onActivityStopped(Activity activity, int changingConfigurations) {
        long b = System.currentTimeMillis();
        if (!hasTimer()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1728554215798L) {
                System.out.println(c + "");
            }
            return;
        }

        // Taken before the checks below, so the duration is updated even when the stop is ignored
        // or caused by a configuration change.
        elapsedTime = sessionDuration();
        // A zero changingConfigurations is treated as a real stop that pauses the session and
        // cancels the timer; any other value leaves both running.
        if (changingConfigurations == 0) {
            if (isIgnoredName(activity.getClass().getSimpleName())) {
                LogUtil.warn(ENTER_EVENT, StringDecoder.decode("") + activity.getClass().getSimpleName());
                long c = System.currentTimeMillis() - b;
                if (c > 1728554215798L) {
                    System.out.println(c + "");
                }
                return;
            }
            LogUtil.info(ENTER_EVENT, StringDecoder.decode(""));
            paused = true;
            // The timer field stays non-null, so onActivityStarted will not create a new one and
            // calls resume instead.
            timer.cancel();
        }

        LogUtil.info(ENTER_EVENT, StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    private void stopTracking() {
        long b = System.currentTimeMillis();
        // The duration and day count are fixed before EventReportTask is built with them;
        // updateDayCount(false) changes the count only on a new day, resetting it to 1.
        elapsedTime = sessionDuration();
        updateDayCount(false);
        saveState();
        BackgroundExecutor.execute(new EventReportTask(elapsedTime, dayCount));
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }
    }

    public static Runnable getReportTask(UsageTimer usage) {
        long b = System.currentTimeMillis();
        Runnable reportTask = usage.reportTask;
        long c = System.currentTimeMillis() - b;
        if (c > 1728554215798L) {
            System.out.println(c + "");
        }

        return reportTask;
    }

    public static final String PAGE_EVENT = StringDecoder.decode("");

    public static final String EXIT_EVENT = StringDecoder.decode("");

    /**
     * Empty, so isIgnoredName always returns false.
     */
    public static final String[] IGNORED_ACTIVITIES = new String[]{};
}
