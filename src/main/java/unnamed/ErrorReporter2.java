/*
 * report writes one error line under the tag: the location, a colon, then the throwable's text.
 */
package unnamed;

/**
 * 记录 SDK 内部捕获的异常
 */
public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    public static void report(String tag, Throwable throwable, String where) {
        LogUtil.error(tag, where + ": " + throwable);
    }
}
