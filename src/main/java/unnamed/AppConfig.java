package unnamed;

import com.blankj.utilcode.util.AppUtils;

public class AppConfig {

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    // 0 test, 1 release, 2 pre; read under the key DebugAct saves it with
    public static int serverType() {
        return PreferenceStore.settings().getInt(StringDecoder.decode(""), 1);
    }
}
