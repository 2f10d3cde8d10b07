/*
 * Static wrapper around one private SharedPreferences file, opened on first use and cached for the
 * life of the process; writes use apply, so they return before the disk write finishes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * Stays null until the first getPreferences call, then holds the same instance for every later
     * call.
     */
    private static SharedPreferences preferences;

    public static void putBoolean2(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean3(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Only the first Context passed opens the file; Contexts passed later are ignored once the
     * cache is set.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringCodec.decodeString(""), Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
