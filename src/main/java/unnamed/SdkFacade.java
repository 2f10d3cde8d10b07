package unnamed;

import android.app.Activity;
import android.util.Log;

public class SdkFacade {

    // The SDK's scene debug page is not part of this tree: the request is only logged.
    public static void openSceneDebug(Activity activity) {
        Log.i("SdkFacade", "openSceneDebug " + activity.getClass().getSimpleName());
    }

    // Revoking consent leaves the app: every page of the task is closed
    public static void switchOn(Activity activity) {
        activity.finishAffinity();
    }
}
