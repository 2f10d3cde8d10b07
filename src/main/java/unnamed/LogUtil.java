/*
 * Wraps android.util.Log behind one global on/off switch and a per-tag block check. Every logging
 * method first passes isLoggable and then formatTag before anything reaches Log. In the verbose,
 * debug and info paths, messages longer than 4000 characters are split into 4000-character pieces,
 * with a cap on the number of pieces before the rest is printed whole. Error and info calls can
 * also append the line to a file through FileUtils2. Nothing is emitted until setEnabled(true) is
 * called, because the switch starts false.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class LogUtil {
    /**
     * formatTag checks for this prefix and adds it; a tag that already starts with it is passed
     * through unchanged.
     */
    private static final String LOG_PREFIX = StringDecoder.decode("");

    /**
     * Each chunk sent to Log in the chunking loops has this length; only messages longer than this
     * are split.
     */
    public static final int MAX_CHUNK_LENGTH = 4000;
    /**
     * Loop cap: the test counter++ <= MAX_CHUNK_COUNT admits counter values 0 to 4, so at most 5
     * full chunks come before the final call, which prints whatever remains, even if that is still
     * over 4000 characters. debugChunked doubles the cap to 8, which allows 9 chunks.
     */
    public static final int MAX_CHUNK_COUNT = 4;
    /**
     * Global switch read by isLoggable; it starts false, so every logging call is dropped until
     * setEnabled(true) runs.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        LogUtil.enabled = enabled;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean tmp = enabled;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
        return tmp;
    }

    /**
     * Creates a new TagLogger on every call; nothing is cached, and the tag may be null.
     */
    public static TagLogger forTag(@Nullable final String tag) {
        long startTime = System.currentTimeMillis();
        TagLogger result =  new TagLogger(tag);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }

        return result;
    }

    /**
     * Passes needLogToFile as false, so the message goes only to the console at error level,
     * without chunking.
     */
    public static void error(String tag, String message) {
        long startTime = System.currentTimeMillis();
        LogUtil.errorLog(tag, message, false);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void errorException(String tag, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        // Checked here as well as inside error, so a blocked tag also skips the stack-trace
        // printing.
        if (isLoggable(tag)) {
            String message = throwable.getMessage();
            // Without a message, the stack trace goes to standard error through printStackTrace,
            // bypassing the tag and Log. With a message, only the message text is logged and the
            // trace is not printed.
            if (null == message) {
                throwable.printStackTrace();
            } else {
                error(tag, message);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Routes through infoLog without file output, so long messages are chunked at info level.
     */
    public static void info(String tag, String message) {
        long startTime = System.currentTimeMillis();
        LogUtil.infoLog(tag, message, false);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Print banner info
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs
     */
    public static void printInfoBanner(String tag, String content) {
        // Emits five info lines, and only the third carries content, after a decoded string. Each
        // line goes through info separately, so each one re-checks isLoggable.
        long startTime = System.currentTimeMillis();
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode("") + content);
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void verbose(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            // The tag is formatted only after isLoggable, so blocking is checked against the raw
            // tag the caller passed.
            tag = formatTag(tag);
            // A null message is dropped silently and not logged as text.
            if (null == message) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1728554224672L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            // Example: a 25,000-character message logs 5 chunks of 4,000 (counter 0 to 4). The
            // counter check then fails at 5, and the last 5,000 characters go out in the single
            // Log.v call below.
            if (message.length() > MAX_CHUNK_LENGTH) {
                int counter = 0;
                // && short-circuits, so counter only advances while the message is still too long.
                while (message.length() > MAX_CHUNK_LENGTH && counter++ <= MAX_CHUNK_COUNT) {
                    Log.v(tag, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.v(tag, message);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Splits the message in chunks to prevent the logcat from truncating it.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void debugChunked(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (null == message) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1728554224672L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            if (message.length() > MAX_CHUNK_LENGTH) {
                int counter = 0;
                // A cap of MAX_CHUNK_COUNT * 2 = 8 lets counter run from 0 to 8, so up to 9 chunks
                // (36,000 characters) come before the remainder. A 10,000-character message still
                // gives only 4,000, 4,000 and a final 2,000.
                while (message.length() > MAX_CHUNK_LENGTH && counter++ <= (MAX_CHUNK_COUNT * 2)) {
                    Log.d(tag, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.d(tag, message);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            // A null message suppresses the call even when a throwable is supplied, so the stack
            // trace is not logged either.
            if (null == message) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1728554224672L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            // Not chunked; Log.d appends the throwable's stack trace to the message.
            Log.d(tag, message, throwable);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void debug(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (null == message) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1728554224672L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            // Same chunking as verbose, at debug level: at most 5 chunks before the remainder.
            if (message.length() > MAX_CHUNK_LENGTH) {
                int counter = 0;
                while (message.length() > MAX_CHUNK_LENGTH && counter++ <= MAX_CHUNK_COUNT) {
                    Log.d(tag, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.d(tag, message);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Print warning banner.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param content The content you would like show inside the box.
     */
    public static void printWarnBanner(String tag, String content) {
        long startTime = System.currentTimeMillis();
        // Five warn lines, with content on the third; warn does no chunking, so a long content
        // string is passed to Log.w whole.
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode("") + content);
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void warn(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (null == message) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1728554224672L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            // Sent whole, unlike the chunked debug and info paths.
            Log.w(tag, message);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    public static void errorLog(String tag, String message, boolean needLogToFile) {
        long startTime = System.currentTimeMillis();
        if (!isLoggable(tag)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }
            return;
        }
        tag = formatTag(tag);
        if (null == message) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }
            return;
        }
        //log info to console
        Log.e(tag, message);

        // File output happens only after the console call, and only for a non-null message on a
        // loggable tag. The line is a decoded string, the tag, another decoded string and the
        // message, ended with CRLF, and it is handed to FileUtils2.appendTextAsync with
        // StoragePaths.StorageDirs.packagePath.
        if (needLogToFile) {//log info to file
            FileUtils2.appendTextAsync(StoragePaths.StorageDirs.packagePath, StringDecoder.decode("") + tag + StringDecoder.decode("") + message + "\r\n");
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Send a Information log message and write logs to local file.
     *
     * @param tag           Used to identify the source of a log message.  It usually identifies
     *                      the class or activity where the log call occurs
     * @param message       The message you would like logged.
     * @param needLogToFile Whether save log info to local file.
     */
    public static void infoLog(String tag, String message, boolean needLogToFile) {
        long startTime = System.currentTimeMillis();
        if (!isLoggable(tag)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }
            return;
        }
        tag = formatTag(tag);
        if (null == message) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // Chunking reassigns message, so for a message over 4,000 characters the file line below
        // gets only the remainder. For example, a 9,000-character message logs 4,000 and 4,000 in
        // the loop and 1,000 at the final Log.i, and only those last 1,000 reach the file.
        if (message.length() > MAX_CHUNK_LENGTH) {
            int counter = 0;
            while (message.length() > MAX_CHUNK_LENGTH && counter++ <= MAX_CHUNK_COUNT) {
                Log.i(tag, message.substring(0, MAX_CHUNK_LENGTH));
                message = message.substring(MAX_CHUNK_LENGTH);
            }
        }

        //log info to console
        Log.i(tag, message);

        if (needLogToFile) {//log info to file
            FileUtils2.appendTextAsync(StoragePaths.StorageDirs.packagePath, StringDecoder.decode("") + tag + StringDecoder.decode("") + message + "\r\n");
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Logging is on and the tag is not blocked.
     */
    private static boolean isLoggable(String tag) {
        long startTime = System.currentTimeMillis();
        // When logging is disabled, this returns false without consulting ConfigManager4;
        // otherwise any tag that ConfigManager4.getInstance().isBlocked reports as blocked is
        // refused.
        if(enabled){
            boolean result = !ConfigManager4.getInstance().isBlocked(tag);
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }

            return result;
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }

        return false;
    }

    /**
     * Adds the log prefix to the tag unless it already has it.
     */
    private static String formatTag(String tag) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so both get a decoded default tag instead of
        // a prefix. A tag already starting with LOG_PREFIX is returned as is, so it never gets a
        // second prefix.
        if (TextUtils.isEmpty(tag)) {
            String result = StringDecoder.decode("");
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }

            return result;
        } else if (tag.startsWith(LOG_PREFIX)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1728554224672L) {
                System.out.println(costTime + "");
            }
            return tag;
        }
        String result = StringDecoder.decode("") + tag;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1728554224672L) {
            System.out.println(costTime + "");
        }

        return result;
    }
}
