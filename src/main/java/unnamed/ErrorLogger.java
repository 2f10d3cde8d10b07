/*
 * Forwards a throwable to ErrorReporter2 with a fixed tag and the location text "log".
 */
package unnamed;

/**
 * 记录捕获的异常
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        ErrorReporter2.report(TAG, throwable, "log");
    }
}
