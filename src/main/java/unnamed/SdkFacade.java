package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

public class SdkFacade {
    private static final String LOCAL_USER_PREFS = "sdk_local_user";
    private static final String LOCAL_USER_ID = "local_user_id";
    private static volatile String localUserId;

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static String getLocalUserId(Context context) {
        if (localUserId == null) {
            synchronized (SdkFacade.class) {
                if (localUserId == null) {
                    SharedPreferences prefs = context.getSharedPreferences(LOCAL_USER_PREFS, Context.MODE_PRIVATE);
                    String id = prefs.getString(LOCAL_USER_ID, null);
                    if (TextUtils.isEmpty(id)) {
                        id = IdGenerator.createUniqueId();
                        prefs.edit().putString(LOCAL_USER_ID, id).apply();
                    }
                    localUserId = id;
                }
            }
        }
        return localUserId;
    }

    // The SDK's scene debug page is not part of this tree: the request is only logged.
    public static void openSceneDebug(Activity activity) {
        Log.i("SdkFacade", "openSceneDebug " + activity.getClass().getSimpleName());
    }
}
