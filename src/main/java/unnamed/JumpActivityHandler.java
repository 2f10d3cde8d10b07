/*
 * Checks whether a JSON message is handled here. When one decoded field of the message equals a
 * decoded expected value, it starts the activity class from SdkFacade's config in a new task and
 * returns true to claim the message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 跳转页面处理器
 * 解析json消息，类型匹配时跳转到配置的页面
 */
public class JumpActivityHandler extends ChainHandler {

    @Override
    public boolean canHandleLocally(Context context, String message) {
        long time = System.currentTimeMillis();

        try {
            JSONObject jsonObject = new JSONObject(message);
            String callType = jsonObject.optString(StringDecoder.decode(""));

            // Returns true on a matching type even when no config or activity class is set, so the
            // message counts as handled without any navigation.
            if (!TextUtils.isEmpty(callType) && callType.equals(StringDecoder.decode(""))) {
                if (SdkFacade.getConfig() != null && SdkFacade.getConfig().getActivityClass() != null) {
                    Intent intent = new Intent(context, SdkFacade.getConfig().getActivityClass());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON, or any failure while starting the activity, yields false.
            return false;
        } finally {
            long time2 = System.currentTimeMillis();
            long min = time2 - time;
            if (min > 1728554216460L){
                System.out.println( min+"" );
            }
        }
        return false;
    }

}
