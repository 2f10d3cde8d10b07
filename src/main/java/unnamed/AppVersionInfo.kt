/*
 * Reads the app's own PackageInfo from the PackageManager once, keeps it in a shared field, and
 * answers version code and version name from it. When the lookup throws, those answers fall back
 * to 0 and an empty string, and the operation package name is read from AppConfig.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object AppVersionInfo {
    private var packageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        // A cached value is returned at once, but after a failed lookup the field stays null, so
        // the next call tries the PackageManager again.
        if (packageInfo != null) {
            return packageInfo
        }
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取操作包名
     */
    val opPackageName2: String
        get() = AppConfig.getInstance().opPackageName

    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context): Int {
        return if (loadPackageInfo(context) != null) packageInfo!!.versionCode else 0
    }

    /**
     * 获取版本名
     */
    fun getVersionName(context: Context): String {
        return if (loadPackageInfo(context) != null) packageInfo!!.versionName else ""
    }
}
