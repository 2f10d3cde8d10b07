/*
 * canHandleLocally parses the command as JSON and claims it only when its call-type field matches
 * one expected value. It then opens the URL the command carries with an ACTION_VIEW intent in a
 * new task. Malformed JSON, a different type, or any exception while starting the activity makes
 * it return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

// Opens the link a message carries when its type asks for a web page.
public class FirstChainHandler extends ChainHandler {

    @Override
    public boolean canHandleLocally(Context ctx, String cmd) {
        try {
            JSONObject json = new JSONObject(cmd);
            String callType = json.optString(StringDecoder.decode(""));
            // optString never returns null, so a missing key fails this check instead of throwing.
            if (TextUtils.isEmpty(callType) || !callType.equals(StringDecoder.decode(""))) {
                return false;
            }
            String url = json.optString(StringDecoder.decode(""));
            // An empty URL still returns true, so the command counts as handled even though
            // nothing opens.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
