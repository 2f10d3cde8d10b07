/*
 * Static runtime-permission helpers. allGranted reads the result array of a permission request.
 * hasPermissions asks ContextCompat about the current state of each permission.
 * openAppSettingsForResult starts an activity for the app's own package and reports back through
 * the given request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

@Deprecated
public class PermissionUtils2 {

    public static boolean allGranted(int[] grantResults) {
        // An empty results array counts as not granted, so a request that produced no results
        // reads as denied.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min=1L) String... permissions) {
        int i = Build.VERSION.SDK_INT;
        // Below API 23 permissions are granted at install time, so every check passes.
        if (i < 23) {
            return true;
        }

        int length = permissions.length;
        int index = 0;
        while (index < length) {
            // Zero is PERMISSION_GRANTED; the first missing permission returns false, and an empty
            // argument list returns true.
            if (ContextCompat.checkSelfPermission(context, permissions[index]) != 0) {
                return false;
            }

            index++;
        }

        return true;
    }

    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
