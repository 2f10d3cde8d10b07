/*
 * Reads and writes boolean flags in one private SharedPreferences file, which is opened once and
 * kept in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static SharedPreferences preferences;

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() saves the edit in the background without reporting failure.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * The first caller's context opens the file; later calls reuse it and ignore their own
     * context.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
