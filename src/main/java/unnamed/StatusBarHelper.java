/*
 * Configures an Activity window's status and navigation bars: translucency flags, bar colours,
 * light status-bar icons, and transparent placeholder views added to the decor view. The path
 * depends on API level. On KitKat, and below M when dark icons are asked for, it uses translucent
 * flags plus placeholders through applyKitKatTranslucent. On Lollipop and later it clears
 * translucency, delegates to WindowFlagHelper, enables drawing of bar backgrounds and then sets
 * colours. ScreenUtils2 supplies every bar size and the tablet test used to place placeholders.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

public class StatusBarHelper {

    /**
     * statusBarTag is the lookup key for the status placeholder and statusBarViewTag is the tag it
     * is given. navBarTag is both the lookup key and the tag for the navigation placeholder.
     */
    private static final String statusBarTag = StringDecoder.decode("");
    private static final String statusBarViewTag = StringDecoder.decode("");
    private static final String navBarTag = StringDecoder.decode("");

    /**
     * 开启透明通知栏
     */
    private static void applyKitKatTranslucent(Activity activity){
        // 透明状态栏
        Window window = activity.getWindow();
        // Translucent status is always set with a status placeholder. The translucent navigation
        // flag and its placeholder are added only when ScreenUtils2 reports a visible navigation
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // 添加一个View占位，以使状态栏透明
        addStatusBarPlaceholder(activity);

        // 如果有虚拟按键，设置为 Translucent Navigation Bar
        if (ScreenUtils2.hasNavigationBar(activity)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            addNavBarPlaceholder(activity);
        }
    }

    /**
     * 设置状态栏字体图标颜色
     *
     * @param dark true 时使用深色状态栏图标
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared. That is why the add, the clear and the colour call
            // run in this order.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // 取消透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        View decorView = window.getDecorView();

        // 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all visibility flags, so both branches drop any flags
            // set earlier, such as SYSTEM_UI_FLAG_HIDE_NAVIGATION. Only dark adds
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons.
            if (dark) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
            } else {
                window.getDecorView().setSystemUiVisibility(
                        // 使 应用主题的内容可以在状态栏或者导航栏底下显示
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // 使 应用主题的内容可以在状态栏底下显示，导航栏会被填充显示
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // 6.0 以下
        else {
            // Below M there is no light-status flag, so dark falls back to the translucent path.
            // That path sets FLAG_TRANSLUCENT_STATUS again after it was cleared above.
            if (dark) {
                applyKitKatTranslucent(activity);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        // 使 应用主题的内容可以在状态栏或者导航栏底下显示
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // 使 应用主题的内容可以在状态栏底下显示，导航栏会被填充显示
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
            }
        }

        // content 的第一个子 View
        ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
        // This is the first child of the content frame. If no content has been set yet it is null,
        // and the inset change is skipped.
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            // 不为系统栏预留空间
            rootView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * 添加一个View占位，以使状态栏透明。
     */
    private static void addStatusBarPlaceholder(Activity activity) {
        Window win = activity.getWindow();
        View contentView = win.getDecorView();
        // A placeholder is created only if none is found by statusBarTag. It spans the full width,
        // its height is the status bar height and it is pinned to the top. Its background is set
        // transparent on every call.
        View placeHolder = contentView.findViewWithTag(statusBarTag);
        if (placeHolder == null) {
            placeHolder = new View(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils2.getStatusBarHeight(activity));
            layoutParams.gravity = Gravity.TOP;
            placeHolder.setLayoutParams(layoutParams);
            placeHolder.setVisibility(View.VISIBLE);
            placeHolder.setTag(statusBarViewTag);
            ((ViewGroup) win.getDecorView()).addView(placeHolder);
        }
        placeHolder.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 添加一个View占位，以使导航栏透明。
     */
    private static void addNavBarPlaceholder(Activity activity) {
        Window win = activity.getWindow();
        View contentView = win.getDecorView();
        // The navigation placeholder is found and tagged by navBarTag, so it is created once and
        // reused. Its layout params are recomputed on every call.
        View placeHolder = contentView.findViewWithTag(navBarTag);
        if (placeHolder == null) {
            placeHolder = new View(activity);
            placeHolder.setTag(navBarTag);
            ((ViewGroup) win.getDecorView()).addView(placeHolder);
        }
        FrameLayout.LayoutParams layoutParams;
        // When isTablet is true, which includes any portrait device, the placeholder is a
        // full-width strip at the bottom whose height depends on orientation. Otherwise it is a
        // full-height strip at the END edge, sized by the navigation bar width.
        if(ScreenUtils2.isTablet(activity)) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ScreenUtils2.getNavBarHeightForOrientation(activity));
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils2.getNavBarWidth(activity)
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END;
        }
        placeHolder.setLayoutParams(layoutParams);
        placeHolder.setBackgroundColor(Color.TRANSPARENT);
        placeHolder.setVisibility(View.VISIBLE);
    }


    /**
     * 设置状态栏和导航栏颜色
     */
    public static void setBarColors(AppCompatActivity activity, int statusBarColor, int navBarColor, boolean fitSystemWindow) {
        // Both enabled flags are passed as false, so on Lollipop and later this takes the
        // both-disabled branch of applyBarColors.
        applyBarColors(activity, false, false, statusBarColor, navBarColor, fitSystemWindow);
    }



    /**
     * 设置状态栏和导航栏颜色
     */
    public static void applyBarColors(AppCompatActivity activity, boolean statusEnabled, boolean navEnabled
            , int statusBarColor, int navBarColor, boolean fitSystemWindow) {
        try {
            Window window = activity.getWindow();

            // On API 19 and 20 no colour APIs exist and both colours are ignored. fitSystemWindow
            // picks the full translucent path with placeholders; otherwise only
            // FLAG_TRANSLUCENT_STATUS is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // 4.4 只设置透明状态栏
                if (fitSystemWindow) {
                    applyKitKatTranslucent(activity);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // 同时开启
                if (statusEnabled && navEnabled) {
                    // With both bars enabled, translucency is cleared first, then WindowFlagHelper
                    // gets both enabled, whether the status colour is transparent, and
                    // fitSystemWindow.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    WindowFlagHelper.applyWindowFlags(activity,
                            true, true,
                            statusBarColor == Color.TRANSPARENT,
                            fitSystemWindow);

                     window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                // 同时关闭
                else if (!statusEnabled && !navEnabled) {
                    // Below M with fitSystemWindow, the translucent path is used instead of
                    // clearing flags. Either way, control continues to the colour calls at the
                    // end.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && fitSystemWindow){
                        applyKitKatTranslucent(activity);
                    }else {
                        // Window.requestFeature throws once content has been added, so this path
                        // must run before setContentView. Otherwise the catch below swallows the
                        // error and the remaining steps, colours included, are skipped.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        WindowFlagHelper.applyWindowFlags(activity,
                                false, false,
                                statusBarColor == Color.TRANSPARENT,
                                fitSystemWindow);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                }
                // 只开启状态栏时不做处理
                else if (statusEnabled){
                    // Returning here means the colour calls at the end are not applied when only
                    // the status bar is enabled.
                    return;
                }
                // 只开启导航栏
                else if (!statusEnabled){
                    // This is the only remaining case: the navigation bar is enabled and the
                    // status bar is not. It also calls requestFeature, so the same ordering rule
                    // applies.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    WindowFlagHelper.applyWindowFlags(activity
                            , false, true
                            , statusBarColor == Color.TRANSPARENT
                            , fitSystemWindow);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }

                // 最后设置颜色背景
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(navBarColor);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the call never throws. Steps after the
            // failing one do not run.
            e.printStackTrace();
        }
    }

}
