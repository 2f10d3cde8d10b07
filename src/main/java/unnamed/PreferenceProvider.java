/*
 * Caches one IPreference per preferences name, or name plus mode, in a static map; the first
 * request creates a SharedPreferenceImpl and later requests return that same instance.
 */
package unnamed;

import android.content.Context;

import dev.utils.app.share.IPreference;

import java.util.HashMap;
import java.util.Map;

public class PreferenceProvider {
	
	private static final Map<String, IPreference> instances = new HashMap<>();
	public static IPreference getPreferenceWithMode(final Context context,
			String preferencesName, int mode) {
		// The key joins name and mode, e.g. "cfg" with mode 0 gives "cfg_0", so each mode gets its
		// own instance.
		String key = preferencesName + "_" + mode;
		IPreference p = instances.get(key);
		if (p == null) {
			p = new SharedPreferenceImpl(context, preferencesName, mode);
			instances.put(key, p);
		}
		return p;
	}
	public static IPreference getDefaultPreference(final Context context) {
		
		// The default preference is cached under the null key, which HashMap accepts.
		IPreference p = instances.get(null);
		if (p == null) {
			p = new SharedPreferenceImpl(context);
			instances.put(null, p);
		}
		return p;
	}
	
	public static IPreference getPreference(final Context context, String preferencesName) {
	    IPreference p = instances.get(preferencesName);
		if (p == null) {
			p = new SharedPreferenceImpl(context,preferencesName);
			instances.put(preferencesName, p);
		}
		return p;
	}
}
