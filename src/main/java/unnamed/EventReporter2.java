/*
 * Static helpers that each build a small JSON body and post it through
 * ErrorReporter.postJsonStatic, with every key and the endpoint taken from StringDecoder.decode.
 * reportEventWithUser adds the user id from SdkFacade's config only when it is non-empty, while
 * reportPosition and reportOffset each send the same two integers. A JSONException while filling
 * the body is printed, and the partly filled body is still posted because the post sits outside
 * the try. Nested interfaces hold key strings and integer codes for pay state, order status and
 * pay mode.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报工具类
 *
 */
public class EventReporter2{

    public static void reportEventWithUser(int event) {
        final long start5 = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), event);
            // getUserId is read twice, once for the emptiness check and once for the value; a null
            // or empty id leaves that key out of the body.
            if (!TextUtils.isEmpty(SdkFacade.getConfig().getUserId())) {
                body.put(StringDecoder.decode(""), SdkFacade.getConfig().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.postJsonStatic(StringDecoder.decode(""), body);
        final long dur6 = System.currentTimeMillis() - start5;
        // The elapsed time is printed only when it exceeds this fixed threshold.
        if (dur6 > 1728554216663L) {
            System.out.println(dur6 + "");
        }
        return;
    }

    public static void reportPosition(int inpHash, int shiftPos) {
        final long start6 = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), shiftPos);
            body.put(StringDecoder.decode(""), inpHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.postJsonStatic(StringDecoder.decode(""), body);
        final long dur7 = System.currentTimeMillis() - start6;
        if (dur7 > 1728554216663L) {
            System.out.println(dur7 + "");
        }
        return;
    }

    public static void reportOffset(int inpHash, int shiftPos) {
        final long start7 = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            // shiftPos is put before inpHash, in the same order as in reportPosition.
            body.put(StringDecoder.decode(""), shiftPos);
            body.put(StringDecoder.decode(""), inpHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.postJsonStatic(StringDecoder.decode(""), body);
        final long dur8 = System.currentTimeMillis() - start7;
        if (dur8 > 1728554216663L) {
            System.out.println(dur8 + "");
        }
        return;
    }

    public interface EventKeys {
        String KEY_EVENT = StringDecoder.decode("");
        String KEY_PARAM = StringDecoder.decode("");
    }

    public interface ParamKeys {
        String KEY_ACTION = StringDecoder.decode("");
        String KEY_NAME = StringDecoder.decode("");
        String KEY_VALUE = StringDecoder.decode("");
        String KEY_EXTRA = StringDecoder.decode("");
    }

    public interface PayState {
        int STATE_NONE = 1;
        int STATE_ACTIVE = 2;
        int STATE_WAITING = 3;
        int STATE_PAID = 4;
        int STATE_EXPIRED = 5;
        int STATE_REFUNDED = 6;
    }

    public interface OrderStatus {
        int STATUS_SUCCESS = 1;
        int STATUS_PENDING = 2;
        int STATUS_FAILED = 3;
        int STATUS_CANCELLED = 4;

    }

    public interface PayMode {
        int MODE_ONE_TIME = 1;
        int MODE_SUBSCRIPTION = 2;
    }

}
