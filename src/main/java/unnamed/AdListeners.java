/*
 * Holder that cannot be instantiated, for a load callback carrying success, a code, a message and
 * JSON data.
 */
package unnamed;

import org.json.JSONObject;

public final class AdListeners {

    private AdListeners() {
    }

    public interface AdLoadCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
