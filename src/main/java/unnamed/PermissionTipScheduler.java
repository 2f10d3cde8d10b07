/*
 * Shows a permission tip screen after a short delay, unless it is cancelled first. showTip stores
 * the text and posts a delayed message to a main-thread Handler, whose handleMessage starts
 * PermissionTipActivity with that text. cancelTip drops any pending message and posts a sticky
 * EventBus event. showTip always cancels first, so only the latest request can still fire.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yao.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class PermissionTipScheduler {

    /**
     * Message code shared by showTip, cancelTip and the handler; only messages with this code
     * start the activity.
     */
    private final int tipMessageWhat = 1;
    private String tipText;
    private Handler handler;

    public PermissionTipScheduler() {
        // The main looper makes handleMessage, and so startActivity, run on the UI thread.
        handler = new TipHandler(Looper.getMainLooper());
    }

    public class TipHandler extends Handler {

        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long currentTimeMillis = System.currentTimeMillis();
            if (msg.what == tipMessageWhat) {
                Context context = SdkFacade.getAppContext();
                Intent intent = new Intent();
                // The activity is started from the application context, not an Activity, so the
                // new-task flag is needed or the platform rejects the launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                // The text is read when the message fires, so it is the one stored by the most
                // recent showTip.
                intent.putExtra(StringDecoder.decode(""), PermissionTipScheduler.getTipText(PermissionTipScheduler.this));
                context.startActivity(intent);
            }

            long endTime = System.currentTimeMillis();
            if (endTime - currentTimeMillis > 1728554216689L) {
                System.out.println(endTime - currentTimeMillis + "");
            }
        }
    }

    public void showTip(String text) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clears any pending tip first: two calls 100 ms apart leave one launch, 500 ms after the
        // second, showing its text.
        cancelTip();
        tipText = text;
        final Message message = handler.obtainMessage(tipMessageWhat);
        handler.sendMessageDelayed(message, 500);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216689L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

    public void cancelTip() {
        long currentTimeMillis = System.currentTimeMillis();
        handler.removeMessages(tipMessageWhat);
        // Sticky, so a subscriber that registers after this call still receives the latest event.
        EventBus.getDefault().postSticky(new PermissionTipActivity.PermissionTipEvent());

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216689L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

    public static String getTipText(PermissionTipScheduler obj) {
        long currentTimeMillis = System.currentTimeMillis();
        String returnValue = obj.tipText;

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216689L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }
}
