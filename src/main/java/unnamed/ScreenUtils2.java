/*
 * Static, stateless helpers that measure the display and its system bars: whether a navigation bar
 * is shown, status and navigation bar sizes, real screen size, available height, dp conversion and
 * a tablet test. hasNavigationBar is the gate for every navigation size; it works only for an
 * Activity, so any other Context yields no bar and a navigation size of 0. Bar sizes come from
 * system dimension resources looked up by decoded names. When the app's resources report a larger
 * pixel value than the system's, the app value is rescaled by the ratio of the two densities.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The type Screen util.
 */
public class ScreenUtils2 {

    /**
     * The first stage scans the decor view's direct children for a VISIBLE child whose resource
     * entry name equals a decoded name. Children without an id are skipped, and the loop stops at
     * the first match. A match then goes through the ROM setting or the flag check below.
     */
    public static boolean hasNavigationBar(Context context) {
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int childCount = decorView.getChildCount();
            boolean hasBar = false;
            for (int i = 0; i < childCount; i++) {
                View child = decorView.getChildAt(i);
                final int id = child.getId();
                if (id != View.NO_ID) {
                    String resourceEntryName = getResourceEntryName2(activity, id);
                    // getResourceEntryName2 turns a failed lookup into an empty string, so this
                    // equals() never sees null.
                    if (StringDecoder.decode("").equals(resourceEntryName)) {
                        if(child.getVisibility() == View.VISIBLE) {
                            hasBar = true;
                            break;
                        }
                    }
                }
            }
            if(hasBar) {
                // 部分 ROM 通过系统设置判断导航栏状态
                if(RomChecker.isCustomRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        // The answer comes from the setting alone: a stored 0 means the bar is
                        // shown. If the setting is missing, getInt throws
                        // SettingNotFoundException, which is swallowed, and control falls through
                        // to the flag check.
                        int scalingRatio = Settings.Global.getInt(activity.getContentResolver(), StringDecoder.decode("")
                        );
                        return scalingRatio == 0;
                    } catch (Exception e) { }
                }
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // The bar counts as visible only while SYSTEM_UI_FLAG_HIDE_NAVIGATION is clear.
                // For example, visibility flags that include HIDE_NAVIGATION give false even
                // though a matching child was found.
                boolean visible = (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                hasBar = visible;
            }
            return hasBar;
        } else {
            return false;
        }
    }

    /**
     * Gets nav bar area height.
     *
     * @return the nav bar area height
     */
    private static int getNavBarAreaHeight(Context context) {
        // Both heights are summed only while a navigation bar is reported, so the status bar
        // height alone is returned otherwise. Note that hasNavigationBar runs again inside
        // getNavBarHeightForOrientation.
        if(hasNavigationBar(context)) {
            return getStatusBarHeight(context) + getNavBarHeightForOrientation(context);
        } else {
            return getStatusBarHeight(context);
        }
    }

    /**
     * 无虚拟按键时为 0
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavBarHeightForOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        // 判断有虚拟按键，获取不同方向下的虚拟按键高度
        boolean hasNav = hasNavigationBar(context);
        // Portrait and landscape read different decoded dimension names. The result is 0 without a
        // navigation bar or when getDimenByName cannot resolve the name.
        return hasNav ? getDimenByName(context, isPortrait ? StringDecoder.decode("")
                : StringDecoder.decode(""))
                : 0;
    }

    /**
     * Gets real screen width.
     *
     * @param context the context
     * @return the real screen width
     */
    public static int getRealScreenWidth(Context context) {
        // The service fetched by decoded name is cast to WindowManager. getRealSize measures the
        // whole display, including system bar areas, not just the app window.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * Gets real screen height.
     *
     * @param context the context
     * @return the real screen height
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Gets nav bar width.
     *
     * @return the nav bar width
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavBarWidth(Context context) {
        // 有虚拟按键时获取其宽度
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasNavigationBar(context)
                ? getDimenByName(context, StringDecoder.decode(""))
                : 0;
    }

    /**
     * Gets available height.
     *
     * @return the available height
     */
    public static int getAvailableHeight(Context context) {
        // For example, a 2400 px real height with an 80 px status bar and a 130 px navigation bar
        // gives 2190. Without a navigation bar it gives 2320.
        return getRealScreenHeight(context) - getNavBarAreaHeight(context);
    }

    /**
     * Gets status bar height.
     *
     * @return the status bar height
     */
    public static int getStatusBarHeight(Context context) {
        Resources sys = Resources.getSystem(); //得到[系统]资源的ID
        // getIdentifier returns 0 when the name, type or package does not resolve, which leads to
        // the 26dp fallback below.
        int heightResId = sys.getIdentifier(StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        int statusBarHeight;
        if (heightResId > 0) {
            try {
                //得到[当前App]资源中的像素值
                int appPxValue = context.getResources().getDimensionPixelSize(heightResId);
                statusBarHeight = sys.getDimensionPixelSize(heightResId);
                if (statusBarHeight < appPxValue) {
                    float appDensity = context.getResources().getDisplayMetrics().density;
                    float value = appPxValue * sys.getDisplayMetrics().density / appDensity;
                    statusBarHeight = (int)(value >= 0.0F ? value + 0.5F : value - 0.5F);
                }
            } catch (Exception e) {
                // Any failure above falls back to the lookup through system resources only.
                statusBarHeight = getSystemStatusBarHeight();
            }
        } else {
            statusBarHeight = 0;
        }
        // A height of 0 becomes 26dp; at density 3.0 that is 78.5, truncated to 78.
        return statusBarHeight == 0 ? dp2px(context, 26.0F) : statusBarHeight;
    }

    /**
     * Returns the system resource's pixel size with no density adjustment against the app's
     * resources.
     */
    public static int getSystemStatusBarHeight() {
        Resources sys = Resources.getSystem(); //得到[系统]资源的ID
        int heightResId = sys.getIdentifier(StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        return sys.getDimensionPixelSize(heightResId);
    }

    /**
     * Dp to px.
     *
     * @param dpValue the dp value
     * @return the px value
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Rounds by adding 0.5 before truncating; for example, 26dp at density 2.75 gives 71.5 +
        // 0.5 = 72.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Any lookup exception, such as an unknown id, yields an empty string instead of propagating.
     */
    private static String getResourceEntryName2(Context context, int id){
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {  }
        return "";
    }

    /**
     * Get smallest width of device in dp.
     *
     * @param activity Activity
     * @return float
     */
    @SuppressLint("NewApi")
    private static float getSmallestWidthDp(Activity activity) {
        // Below API 16 getMetrics is used, which can leave out system decor. Newer levels use
        // getRealMetrics for the full display.
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        // For example, 1080x2400 px at density 2.75 gives about 392.7 and 872.7 dp, so the
        // smallest width is about 392.7.
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        return Math.min(widthDp, heightDp);
    }

    public static boolean isTablet(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isPortraitMode = orientation == Configuration.ORIENTATION_PORTRAIT;
        // Returns true when the smallest width is at least 600dp or when the device is in
        // portrait. Any device in portrait therefore returns true here.
        return getSmallestWidthDp(activity) >= 600 || isPortraitMode;
    }

    /**
     * Resolves a system dimension by name. The system pixel value wins when it is at least the
     * app's; otherwise the app value is rescaled by the density ratio, as in getStatusBarHeight.
     * It returns 0 when the id is missing or the resource throws NotFoundException.
     */
    private static int getDimenByName(Context context, String name) {
        try {
            int heightResId = Resources.getSystem().getIdentifier(name,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (heightResId > 0) {
                //得到[当前App]资源中的像素值
                int appPxValue = context.getResources().getDimensionPixelSize(heightResId);
                int sysPxValue = Resources.getSystem().getDimensionPixelSize(heightResId);
                if(sysPxValue >= appPxValue) {
                    return sysPxValue;
                }
                float appDensity = context.getResources().getDisplayMetrics().density;
                float value = appPxValue * Resources.getSystem().getDisplayMetrics().density / appDensity;
                return (int)(value >= 0.0F ? value + 0.5F : value - 0.5F);
            }
        } catch (Resources.NotFoundException e) {}
        return 0;
    }
}
