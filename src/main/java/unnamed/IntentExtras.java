/*
 * Static helpers that read typed values out of an Intent's extras, each under a key built by
 * StringDecoder, returning a fixed default when the extra is missing; the status constants are
 * declared here but not read by any method in this class.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IntentExtras {
    public static final int STATUS_CODE_96 = 96;
    public static final int STATUS_CODE_696 = 696;
    public static final int STATUS_CODE_69 = 69;

    private static final String KEY_TAG = StringDecoder.decode("");
    public static final String KEY_FLOAT_VALUE = StringDecoder.decode("");
    public static final String KEY_ERROR_CODE = StringDecoder.decode("");
    public static final String KEY_RETRY_COUNT = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_RETRY = StringDecoder.decode("");
    public static final String KEY_THROWABLE = StringDecoder.decode("");

    public static float getFloatValue(@NonNull Intent intent) {
        return intent.getFloatExtra(KEY_FLOAT_VALUE, 0f);
    }

    public static int getCount(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_COUNT, 0);
    }

    /**
     * Reads the int stored under KEY_RETRY_COUNT, returning -1 when that extra is absent.
     */
    public static int getStatus(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_RETRY_COUNT, -1);
    }

    public static String getMessage(@NonNull Intent intent) {
        return intent.getStringExtra(StringDecoder.decode(""));
    }

    public static int getErrorCode(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_ERROR_CODE, -1);
    }

    /**
     * 异常信息
     */
    @Nullable
    public static Throwable getThrowable(@NonNull Intent intent) {
        // The cast means a serializable extra under this key that is not a Throwable throws
        // ClassCastException; an absent extra gives null.
        return (Throwable) intent.getSerializableExtra(KEY_THROWABLE);
    }

    public static int getRetryCount(@NonNull Intent intent) {
        // Reads the int under KEY_RETRY, defaulting to 0, which is a different key from the one
        // getStatus reads.
        return intent.getIntExtra(KEY_RETRY, 0);
    }

    @Nullable
    public static Uri getUri(@NonNull Intent intent) {
        // Looks under a second key only when the first yields null, so the first key wins when
        // both are set, and null comes back when neither holds a Uri.
        Uri uri = intent.getParcelableExtra(StringDecoder.decode(""));
        if (uri == null) {
            uri = intent.getParcelableExtra(StringDecoder.decode(""));
        }
        return uri;
    }
}
