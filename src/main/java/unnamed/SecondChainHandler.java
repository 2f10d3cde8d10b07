/*
 * Handles a JSON command locally by bringing the app's launch activity to the front, but only when
 * one string field matches a fixed value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

// Brings the app to the front when a message's type asks for it.
public class SecondChainHandler extends ChainHandler {

    @Override
    public boolean canHandleLocally(Context ctx, String cmd) {
        try {
            JSONObject json = new JSONObject(cmd);
            String callType = json.optString(StringDecoder.decode(""));
            // A missing field or any other value returns false, leaving the command unhandled
            // here.
            if (TextUtils.isEmpty(callType) || !callType.equals(StringDecoder.decode(""))) {
                return false;
            }
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent != null) {
                // NEW_TASK is required when starting an activity from a non-activity context. If
                // the package has no launch intent, nothing starts, but true is still returned.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            // Malformed JSON or a failed start counts as not handled.
            return false;
        }
    }
}
