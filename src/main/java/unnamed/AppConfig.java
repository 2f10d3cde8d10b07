package unnamed;

import android.app.Activity;
import com.blankj.utilcode.util.AppUtils;
import java.lang.ref.WeakReference;

public class AppConfig {

    private static String channelId = "";
    private static WeakReference<Activity> focusedActivity;

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    // 0 test, 1 release, 2 pre; read under the key DebugAct saves it with
    public static int serverType() {
        return PreferenceStore.settings().getInt(StringDecoder.decode(""), 1);
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void onActivityFocused(Activity activity) {
        focusedActivity = new WeakReference<>(activity);
    }
}
