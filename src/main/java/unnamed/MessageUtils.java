/*
 * Hands out pooled android.os.Message objects with only what set. It also names three message
 * codes and a callback type for handling them.
 */
package unnamed;

import android.os.Message;

public class MessageUtils {
    public static final int MSG_ONE = 1;
    public static final int MSG_TWO = 2;
    public static final int MSG_THREE = 3;

    public static Message obtainMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

}
