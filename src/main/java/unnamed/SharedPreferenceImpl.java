/*
 * Wraps one SharedPreferences instance chosen at construction: either the app's default
 * preferences, or a named file opened in private mode unless another mode is given.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dev.utils.app.share.IPreference;

/**
 * SharedPreferences 上的 IPreference
 */
public class SharedPreferenceImpl implements IPreference {
    private final SharedPreferences preferences;

    public SharedPreferenceImpl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferenceImpl(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this(context, name, Context.MODE_PRIVATE);
    }

    public SharedPreferenceImpl(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }
}
