/*
 * Turns a Throwable into text, either as a full printed stack trace or as a short description.
 * Both forms return the given fallback text for a null throwable, and the one-argument overloads
 * use "error(null)".
 */
package unnamed;

import com.blankj.utilcode.util.CloseUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtil {

    private static final String TAG = "qb3";

    private StackTraceUtil() {
    }

    public static String getStackTrace(final Throwable throwable) {
        return getStackTrace(throwable, "error(null)");
    }

    public static String getStackTrace(final Throwable throwable, final String errorInfo) {
        if (throwable == null) {
            return errorInfo;
        }
        PrintWriter pw = null;
        final String errorMsg;
        // The writer is closed in finally on both paths; if printing fails, the error is reported
        // through ErrorReporter2 under TAG, and its own toString is returned in place of the
        // trace.
        try {
            final StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            errorMsg = sw.toString();
        } catch (Exception e) {
            ErrorReporter2.report(TAG, e, "getThrowableStackTrace");
            return e.toString();
        } finally {
            CloseUtils.closeIOQuietly(pw);
        }
        return errorMsg;
    }

    public static String getCauseOrMessage(final Throwable throwable) {
        return getCauseOrMessage(throwable, "error(null)");
    }

    public static String getCauseOrMessage(final Throwable throwable, final String errorInfo) {
        if (throwable == null) {
            return errorInfo;
        }
        // Looks one level deep only: a RuntimeException wrapping an IOException yields the
        // IOException's toString, and deeper causes are ignored.
        Throwable causeThrowable = throwable.getCause();
        if (causeThrowable != null) {
            return causeThrowable.toString();
        }
        return throwable.toString();
    }
}
