/*
 * Reads the Android ID from secure settings and returns an empty string, never null, when the
 * context or the value is missing.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
