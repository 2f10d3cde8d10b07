/*
 * Declares a permission request that carries a reason, a settings request reported through a
 * callback, and launching settings for a named package. It also inherits everything from
 * ConfigSource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface PermissionHelper3 extends ConfigSource
{
    public void requestPermission(Activity activity, String permission, String reason, Callback2 callback);

    public void requestSettings(Activity activity, boolean callPermissionAfter, AdResultCallback callback);

    void launchSettings(Context context, String packageDeviceName);
}
