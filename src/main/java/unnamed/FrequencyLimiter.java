/*
 * Caps how many tracked requests may be counted inside a sliding time window. recordShown puts a
 * request into requestKeys as pending. confirmShown moves it from that set into the timestamps
 * queue. Before counting, checkLimit drops queue entries older than windowSeconds, then adds up
 * both collections and compares the total with maxCount, returning 6 to refuse and 0 to allow.
 * Nothing is recorded or refused until configure sets both limits above zero, and only calls whose
 * type equals the decoded type string are counted.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

// Limits how many requests may be pending or finished within the last windowSeconds.
public class FrequencyLimiter implements RequestLimiter {

    /**
     * Window length in seconds; purgeExpired multiplies it by 1000 to compare with elapsedRealtime
     * milliseconds.
     */
    private int windowSeconds = 0;
    /**
     * Combined count of pending and timestamped requests at which checkLimit starts returning 6.
     */
    private int maxCount = 0;
    /**
     * Holds buildKey strings for requests that were recorded but not yet confirmed. Being a set,
     * recording the same position and request twice counts only once.
     */
    private Set requestKeys = new HashSet<>();
    /**
     * Holds elapsedRealtime stamps, appended in time order by confirmShown, so the oldest is
     * always at the head. purgeExpired relies on that order.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * Stays false until configure receives a positive window and a positive count. While it is
     * false, every method returns without touching state.
     */
    private boolean enabled = false;

    /**
     * Joins the two ids with a decoded separator, so recordShown and confirmShown build the same
     * key for the same position and request pair.
     */
    private String buildKey(String positionId, String requestId) {
        long time = System.currentTimeMillis();
        String key = positionId + StringDecoder.decode("") + requestId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1728554216208L) {
            System.out.println(elapsed + "");
        }

        return key;
    }

    /**
     * Polls from the head while the oldest stamp is at least windowSeconds * 1000 ms old, and
     * stops at the first younger one. For example, with a window of 60 and now = 100000, a stamp
     * of 40000 (age 60000) is removed but 40001 is kept.
     */
    private void purgeExpired() {
        long time = System.currentTimeMillis();

        // Stamping and comparing both use elapsedRealtime, so changes to the wall clock do not
        // shift the window.
        for(Long timestamp = this.timestamps.peekFirst(); timestamp != null && SystemClock.elapsedRealtime() - timestamp >= this.windowSeconds * 1000; timestamp = this.timestamps.peekFirst()) {
            this.timestamps.poll();
        }

        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1728554216208L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public void recordShown(String positionId, String requestId, String type) {
        long time = System.currentTimeMillis();
        if (!this.enabled) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        } else if (!StringDecoder.decode("").equals(type)) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        } else {
            this.requestKeys.add(this.buildKey(positionId, requestId));
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        }
    }

    /**
     * Zero or a negative value for either argument disables the limiter, e.g. (60, 0). Existing
     * keys and stamps are not cleared, so they still count after a reconfigure.
     */
    public void configure(int windowSeconds, int maxCount) {
        long time = System.currentTimeMillis();
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        this.enabled = windowSeconds > 0 && maxCount > 0;
        ChainDispatcher dispatcher = ChainDispatcher.getInstance();
        StringBuilder message = new StringBuilder(StringDecoder.decode(""));
        message.append(windowSeconds);
        message.append(StringDecoder.decode(""));
        message.append(maxCount);
        message.append(StringDecoder.decode(""));
        String state;
        if (this.enabled) {
            state = StringDecoder.decode("");
        } else {
            state = StringDecoder.decode("");
        }

        message.append(state);
        message.append(StringDecoder.decode(""));
        dispatcher.logMessage(StringDecoder.decode(""), message.toString());
        time = System.currentTimeMillis() - time;
        if (time > 1728554216208L) {
            System.out.println(time + "");
        }

    }

    @Override
    public int checkLimit(String positionId, String type, String source, boolean exempt, boolean preload) {
        long time = System.currentTimeMillis();
        if (!this.enabled) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

            return 0;
        } else if (!StringDecoder.decode("").equals(type)) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

            return 0;
        } else if (exempt) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

            return 0;
        } else {
            // Purging must happen before the sizes are read; otherwise stamps older than the
            // window would still count toward the limit.
            this.purgeExpired();
            int count = this.timestamps.size() + this.requestKeys.size();
            StringBuffer message = new StringBuffer(StringDecoder.decode(""));
            message.append(positionId);
            message.append(StringDecoder.decode(""));
            message.append(this.timestamps.size());
            message.append(StringDecoder.decode(""));
            message.append(StringDecoder.decode(""));
            message.append(this.requestKeys.size());
            message.append(StringDecoder.decode(""));
            // Using >= refuses once the total reaches maxCount. For example, with maxCount 3, two
            // stamps in the window plus one pending key give 3, so the result is 6.
            if (count >= this.maxCount) {
                StringBuffer limitMessage = message.append(StringDecoder.decode(""));
                ChainDispatcher.getInstance().logMessage(StringDecoder.decode(""), limitMessage.toString());
                time = System.currentTimeMillis() - time;
                if (time > 1728554216208L) {
                    System.out.println(time + "");
                }

                return 6;
            } else {
                ChainDispatcher.getInstance().logMessage(StringDecoder.decode(""), message.toString());
                time = System.currentTimeMillis() - time;
                if (time > 1728554216208L) {
                    System.out.println(time + "");
                }

                return 0;
            }
        }
    }

    @Override
    public void confirmShown(String positionId, String requestId, String type, int code, String message) {
        long time = System.currentTimeMillis();
        if (!this.enabled) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        } else if (!StringDecoder.decode("").equals(type)) {
            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        } else {
            if (this.requestKeys.remove(this.buildKey(positionId, requestId))) {
                this.timestamps.offer(SystemClock.elapsedRealtime());
            }

            time = System.currentTimeMillis() - time;
            if (time > 1728554216208L) {
                System.out.println(time + "");
            }

        }
    }
}
