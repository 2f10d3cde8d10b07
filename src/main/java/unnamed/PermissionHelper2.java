/*
 * Checks and requests Android runtime permissions for picture selection. The static checks all
 * reduce to hasAllPermissions, each passing a one-element array. hasPermissionsForType picks among
 * them by SDK level and SelectMimeType. The instance methods, reached through the getInstance
 * singleton, pass permission groups to doRequest. doRequest flattens the groups, drops permissions
 * already granted, and asks the system only for a PictureCommonFragment host. handleResult is the
 * counterpart that turns a grant-result array into onGranted or onDenied.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper2 {

    /**
     * Shared by every request this helper makes, so results cannot be told apart by request code.
     */
    private static final int REQUEST_CODE = 10086;
    /**
     * Created lazily by getInstance. The class keeps no other state, so all of its instance
     * methods behave alike.
     */
    private static PermissionHelper2 instance;

    private PermissionHelper2() {
    }

    /**
     * 获取实例
     * @return PermissionHelper2
     */
    public static PermissionHelper2 getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * 检测单个通用权限是否已授权
     * @param context Context
     * @return Boolean
     */
    public static boolean hasCommonPermission(Context context) {
        // With a one-element array, the result equals checkSelfPermission for that single entry.
        return hasAllPermissions(context,
                new String[]{StringDecoder.decode("")});
    }

    /**
     * 持有首选模式所需权限
     * @param context Context
     * @return Boolean
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean hasPrimaryModePermission(Context context) {
        // hasPermissionsForType reaches this only when SdkVersionUtils.isTIRAMISU() is true, which
        // matches the annotation's API 33 requirement.
        return hasAllPermissions(
                context,
                new String[]{StringDecoder.decode("")}
        );
    }

    /**
     * 持有旧版系统所需权限
     * @param context Context
     * @return Boolean
     */
    public static boolean hasPreApi33Permission(Context context) {
        // Used by hasPermissionsForType for every type when the TIRAMISU check is false.
        return hasAllPermissions(
                context,
                new String[]{StringDecoder.decode("")})
                ;
    }

    /**
     * 持有第三种模式所需权限
     * @param context Context
     * @return Boolean
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean hasTertiaryModePermission(Context context) {
        return hasAllPermissions(
                context,
                new String[]{StringDecoder.decode("")})
                ;
    }

    /**
     * 持有第二种模式所需权限
     * @param context Context
     * @return Boolean
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean hasSecondaryModePermission(Context context) {
        return hasAllPermissions(
                context,
                new String[]{StringDecoder.decode("")}
        );
    }


    /**
     * 检测是否所有的权限都已经授权
     * @param context Context
     * @param permissions String[]
     * @return Boolean
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // A null array skips the loop and returns true, and so does an empty array. No permissions
        // requested counts as all granted.
        if (permissions != null) {
            for (String permission : permissions) {
                // Entries are checked in order with the application context, stopping at the first
                // one that is not granted.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                        permission
                ) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 检测基本权限
     * @param context Context
     * @return Boolean
     */
    public static boolean hasPermissionsBasic(Context context) {
        // Same single-entry check as the other has* methods, using its own decoded permission
        // name.
        return hasAllPermissions(
                context,
                new String[]{StringDecoder.decode("")})
                ;
    }

    /**
     * 检测是否拥有某个选择模式所需的权限
     * @param type int
     * @param context Context
     * @return Boolean
     */
    public static boolean hasPermissionsForType(int type, Context context){
        // Example: on the newer SDK, ofVideo needs the secondary-mode permission only. Any type
        // other than image, video or audio needs primary and secondary, but not tertiary.
        if (SdkVersionUtils.isTIRAMISU()) {
            if(type == SelectMimeType.ofImage()) {
                return hasPrimaryModePermission(context);
            } else if(type == SelectMimeType.ofVideo()) {
                return hasSecondaryModePermission(context);
            } else if(type == SelectMimeType.ofAudio()) {
                return hasTertiaryModePermission(context);
            } else {
                return (hasPrimaryModePermission(context) && hasSecondaryModePermission(context));
            }
        } else {
            // On older SDKs the type is ignored and one permission decides the result.
            return hasPreApi33Permission(context);
        }
    }

   /**
    * 是否拥有某些权限
    * @param context Context
    * @param permissions String[]
    * @return Boolean
    */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Same result as hasAllPermissions, including true for a null array.
        return hasAllPermissions(context, permissions);
    }

    /**
     * 请求权限
     * @param fragment     PictureCommonFragment
     * @param permissions  List<String[]>
     * @param listener     PermissionListener
     */
    public void requestPermissions(Fragment fragment, List<String[]> permissions, PermissionListener listener) {
        // All groups are sent under the single shared REQUEST_CODE.
        doRequest(fragment, permissions, REQUEST_CODE, listener);
    }


    /**
     * 单个请求权限
     * @param fragment     PictureCommonFragment
     * @param permissions  String[]
     * @param listener     PermissionListener
     */
    public void requestSinglePermissionGroup(Fragment fragment, String[] permissions, PermissionListener listener) {
        // Wrapping the array as a one-group list lets doRequest treat both entry points
        // identically.
        List<String[]> permissionsList = new ArrayList<>();
        permissionsList.add(permissions);
        doRequest(fragment, permissionsList, REQUEST_CODE, listener);
    }


    /**
     * 处理授权结果
     * @param grantResults  int[]
     * @param listener      PermissionListener
     */
    public void handleResult(int[] grantResults, PermissionListener listener) {
        // The listener is not null-checked here, unlike in doRequest, so a null listener throws
        // NullPointerException.
        if (PermissionUtil.isAllGranted(grantResults)) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }


    /**
     * 请求
     * @param fragment         PictureCommonFragment
     * @param permissionGroups List<String[]>
     * @param requestCode      int
     * @param listener         PermissionListener
     */
    private void doRequest(Fragment fragment, List<String[]> permissionGroups, int requestCode, PermissionListener listener) {
        // If the host activity is destroyed, the method returns silently and the listener is never
        // called.
        if (ActivityCompatHelper.isDestroy(fragment.getActivity())) {
            return;
        }
        // Any other Fragment type falls through with no request and no listener call.
        if (fragment instanceof PictureCommonFragment) {
            // Below API 23 permissions are granted at install, so onGranted is reported without
            // checking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (listener != null) {
                    listener.onGranted();
                }
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            List<String> permissionList = new ArrayList<>();
            // Flattens the groups, for example [[A,B],[C]] with B granted becomes [A,C]. A
            // permission listed in two groups is added twice.
            for (String[] permissions : permissionGroups) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
            }
            // If nothing is missing, the listener is told onGranted right away and no system
            // prompt is shown.
            if (permissionList.size() > 0) {
                ((PictureCommonFragment) fragment).setPermissionsResultAction(listener);
                String[] requestPermissions = new String[permissionList.size()];
                permissionList.toArray(requestPermissions);
                fragment.requestPermissions(requestPermissions, requestCode);
                ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
            } else {
                if (listener != null) {
                    listener.onGranted();
                }
            }
        }
    }
}
