/*
 * PermissionResultCallback extended with separate granted and denied hooks.
 */
package unnamed;

public interface PermissionListener extends com.luck.picture.lib.permissions.PermissionResultCallback {
    void onGranted();

    void onDenied();
}
