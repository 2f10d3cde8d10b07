/*
 * A server-corrected clock: setTime stores the gap between server and device time, and now adds
 * that gap to the device clock. isWithin and isSameDay both compare two timestamps by year and day
 * of year.
 */
package unnamed;

public class ClockSource {
    public static long now() {
        return System.currentTimeMillis() + serverOffset;
    }

    /**
     * Volatile, so an offset written on one thread is seen by now on other threads; it starts at
     * 0, which means plain device time.
     */
    private static volatile long serverOffset;

    // 以服务端时间校准本地时钟
    public static void setTime(long serverTime) {
        // A non-positive server time keeps the old offset. Example: a server time of 1,000,500
        // against a device time of 1,000,000 stores 500.
        if (serverTime > 0) {
            serverOffset = serverTime - System.currentTimeMillis();
        }
    }

    // 两个时间是否在同一天
    public static boolean isWithin(long time, long other) {
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device
        // setting.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(time);
        java.util.Calendar second = java.util.Calendar.getInstance();
        second.setTimeInMillis(other);
        return first.get(java.util.Calendar.YEAR) == second.get(java.util.Calendar.YEAR)
                && first.get(java.util.Calendar.DAY_OF_YEAR) == second.get(java.util.Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long first, long second) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(first);
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
