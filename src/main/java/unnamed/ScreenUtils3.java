/*
 * Static Android helpers for screen measurement, dp/px conversion, full-screen window flags, notch
 * detection and view resizing. Conversions scale by the context's display density and round half
 * up to an int, while size queries read either the application's DisplayMetrics or the display's
 * real metrics through WindowManager. Notch detection chains a platform cutout check with several
 * reflective and package-manager probes, each turning its failures into false or 0.
 * getContentHeight ties these together by going full screen, measuring the real height,
 * subtracting a named dimension on notched screens and returning dp. Each method times its own
 * work, and that check never changes the returned value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds no instance state; every method depends only on its arguments, the platform and names
 * produced by StringDecoder.
 */
public class ScreenUtils3 {

    /**
     * Passed as the int argument to the reflective method called by isFlagEnabled.
     */
    public static final int FLAG_VALUE = 0x20;
    public static final int MASK_VALUE = 0x8;

    /**
     * DP -> PX
     */
    public static int dpToPx(Context context, float dpValue) {
        final long startTime = System.currentTimeMillis();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, truncated to 21.
        final int pxValue = (int) (dpValue * scale + 0.5f);
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return pxValue;
    }

    /**
     * PX -> DP
     */
    public static int pxToDp(Context context, float pxValue) {
        final long startTime = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        // Guards the division below against a zero or negative density by treating one px as one
        // dp.
        if (scale <= 0) {
            scale = 1;
        }

        // Same half-up rounding as dpToPx: 47 px at density 3.0 gives 15.67 + 0.5 = 16.17,
        // truncated to 16.
        final int dpValue = (int) (pxValue / scale + 0.5f);
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return dpValue;
    }

    public static int getScreenOffset(Context context) {
        final long startTime = System.currentTimeMillis();
        // Adds the dimension from getResourceDimension (0 when that resource is absent) to the app
        // display height and truncates the float sum, e.g. 2160 + 72.0 gives 2232.
        final int screenHeight = (int) (getScreenHeight(context) + getResourceDimension(context));
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return screenHeight;
    }


    /***
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        final long startTime = System.currentTimeMillis();
        // Uses the application context's resources rather than the caller's; getScreenSize and
        // getRealScreenHeight instead ask the display for its real metrics on API 17 and above.
        final DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return width;
    }

    /***
     * 获取DP类型的屏幕宽度
     */
    public static float getScreenWidthDp(Context context) {
        final long startTime = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        // The int width divided by the float density gives a float, and the 0.5 is added with no
        // truncation after it, so 1080 px at density 3.0 returns 360.5.
        final float screenWidth = (float) (context.getResources().getDisplayMetrics().widthPixels / scale + 0.5f);
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223513L) {
            System.out.println(costTime + "");
        }
        return screenWidth;
    }

    /***
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        final long startTime = System.currentTimeMillis();
        final DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        final int height = displayMetrics.heightPixels;
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return height;
    }

    /***
     * 按名称查找尺寸资源，找不到时返回0
     */
    public static float getResourceDimension(Context context) {
        final long startTime = System.currentTimeMillis();
        float result = 0;
        // getIdentifier returns 0 when no resource matches the decoded name, type and package,
        // which leaves result at 0; getDimensionPixelSize returns whole pixels, so a found value
        // has no fraction.
        int resourceId = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return result;
    }


    public static void setFullScreen(Activity activity) {
        final long startTime = System.currentTimeMillis();
        // A null activity returns without touching any window.
        if (null == activity) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223513L) {
                System.out.println(costTime + "");
            }
            return;
        }
        try {
            int tempInt = Build.VERSION.SDK_INT;
            // API 11 and below get no change; levels 12 to 18 receive one fixed visibility value;
            // 19 and above take the immersive branch.
            if (tempInt > 11 && tempInt < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (tempInt >= 19) {
                // Lets the layout extend behind the status and navigation bars with stable insets
                // and hides the navigation bar; the immersive flag keeps it hidden until the user
                // swipes from an edge rather than on any touch.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                  | View.SYSTEM_UI_FLAG_IMMERSIVE);
                // Also makes the navigation bar translucent, so content drawn behind it stays
                // visible when the bar is revealed.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            // Any failure while changing window flags is printed and swallowed, so callers such as
            // getContentHeight carry on with whatever state the window has.
            e.printStackTrace();
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223513L) {
            System.out.println(costTime + "");
        }
    }

    /***
     * 是否为刘海屏
     *
     * @return true：刘海屏幕  反之则没有
     */
    public static boolean isNotchScreen(Activity activity) {
        final long startTime = System.currentTimeMillis();
        // Probes run in order, and each later one runs only while all earlier ones returned false;
        // the reflective and feature probes report failures as false or 0, so a device matching
        // none of them yields false.
        boolean canUseNotch = hasNotch(activity);
        if (!canUseNotch) {
            // invokeIntMethod returns 0 when reflection is unavailable or fails, so only an
            // explicit 1 counts as a notch.
            canUseNotch = invokeIntMethod(StringDecoder.decode(""),activity) == 1;
        }
        if (!canUseNotch) {
            canUseNotch = ScreenUtils3.checkReflectFlag(activity);
        }
        if (!canUseNotch) {
            canUseNotch = hasFeature(activity);
        }
        if (!canUseNotch) {
            canUseNotch = ScreenUtils3.isFlagEnabled(activity);
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return canUseNotch;
    }

    /**
     * 判断是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        final long startTime = System.currentTimeMillis();
        boolean result = false;
        // Below API 28 there is no cutout API, so this probe reports false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final DisplayCutout displayCutout;
            try {
                // getRootWindowInsets is null until the decor view is attached to a window, so
                // calling this before the activity's window is shown yields false even on a
                // notched screen; any non-null cutout counts, whatever its size or position.
                final WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                displayCutout = null != windowInsets ? windowInsets.getDisplayCutout() : null;
                if (null != displayCutout) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 通过反射查询特性标志
     */
    public static boolean isFlagEnabled(Context activity) {
        final long startTime = System.currentTimeMillis();
        final boolean isValue;
        try {
            // The method is invoked with the Class object as receiver, which works only for a
            // static method; otherwise invoke throws and the method returns false.
            Class featureClass = activity.getClassLoader().loadClass(StringDecoder.decode(""));
            Method methonGet = featureClass.getMethod(StringDecoder.decode(""), int.class);
            // Unboxing a null or non-Boolean result throws inside the try and also ends as false.
            isValue = (boolean) methonGet.invoke(featureClass, FLAG_VALUE);
        } catch (ClassNotFoundException e) {
           final long endTime = System.currentTimeMillis();
           final long costTime = endTime - startTime;
           if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
           }
           return false;
        } catch (NoSuchMethodException e) {
           final long endTime = System.currentTimeMillis();
           final long costTime = endTime - startTime;
           if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
           }
           return false;
        } catch (Exception e) {
           final long endTime = System.currentTimeMillis();
           final long costTime = endTime - startTime;
           if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
           }
           return false;
        } catch (Throwable e) {
           final long endTime = System.currentTimeMillis();
           final long costTime = endTime - startTime;
           if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
           }
           return false;
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return isValue;
    }

    // 通过反射调用系统类的静态方法，返回其int结果
    public static int invokeIntMethod(String MethodName, Activity activity) {
        final long startTime = System.currentTimeMillis();
        final Class clsDefault;
        final Method methDefault;
        int Ret = 0;
        // If the class tested by isReflectionAvailable cannot be loaded, 0 is returned without any
        // further reflection.
        if (!isReflectionAvailable()) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return Ret;
        }
        try {
            // Loads a class through the activity's class loader and looks up a public method
            // taking (String, int); it is invoked statically with MethodName and a default of 0.
            clsDefault = activity.getClassLoader().loadClass(StringDecoder.decode(""));
            final Class[] argTypes2 = new Class[]{String.class, int.class};
            methDefault = clsDefault.getMethod(StringDecoder.decode(""), argTypes2);
            // A null or non-Integer result throws NullPointerException or ClassCastException on
            // unboxing; neither is among the caught types, so it propagates to the caller,
            // including isNotchScreen.
            Ret = (int) methDefault.invoke(clsDefault, MethodName, 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return Ret;

    }

    // 通过反射读取系统类的布尔标志
    public static boolean checkReflectFlag(Context context) {
        final long startTime = System.currentTimeMillis();
        final Class utilClass;
        final Method get;
        final boolean flag;
        try {
            // Same pattern as isFlagEnabled but with a no-argument method: it is invoked with the
            // Class object as receiver, the result is unboxed to boolean, and every failure down
            // to Throwable returns false.
            utilClass = context.getClassLoader().loadClass(StringDecoder.decode(""));
            get = utilClass.getMethod(StringDecoder.decode(""));
            flag = (boolean) get.invoke(utilClass);
        } catch (ClassNotFoundException e) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return false;
        } catch (NoSuchMethodException e) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return false;
        } catch (Exception e) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return false;
        } catch (Throwable e) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return flag;
    }

    // 检查系统是否具有指定特性
    public static boolean hasFeature(Context context) {
        final long startTime = System.currentTimeMillis();
        final String curPos;
        // The feature name is the decoded string after normalizeText, which returns an empty
        // string when neither of its markers occurs; hasSystemFeature then reports whether the
        // package manager lists that name.
        curPos = normalizeText(StringDecoder.decode(""));
        final PackageManager pm = context.getPackageManager();
        final boolean hasFeature = pm.hasSystemFeature(curPos);
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return hasFeature;
    }

    // 判断指定的类是否可加载
    public static boolean isReflectionAvailable() {
        final long startTime = System.currentTimeMillis();
        boolean result = true;
        try {
            // Class.forName uses this class's own loader, not the activity's loader used later in
            // invokeIntMethod; only Exception subclasses are caught, so an Error raised while
            // loading or initializing the class propagates.
            Class.forName(StringDecoder.decode(""));
        } catch (Exception e) {
            result = false;
        }

        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return result;

    }

    /**
     * 将View从其父容器中移除
     */
    public static void removeFromParent(View view) {
        final long startTime = System.currentTimeMillis();
        // Null views and views without a ViewGroup parent are left alone; a detached view has a
        // null parent, which fails the instanceof test.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 设置View的宽高
     */
    public static void setViewSize(View view, int width, int height) {
        final long startTime = System.currentTimeMillis();
        // view must be non-null. Parent types are tested in this order, so a parent extending
        // FrameLayout, such as a ScrollView, takes the first branch; any other parent, or none,
        // leaves the view unchanged.
        if (view.getParent() instanceof FrameLayout) {
            // The cast assumes the params match the parent type, and params of another class throw
            // ClassCastException; only width and height are changed on the same object, so margins
            // and other rules are kept.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 获取屏幕的宽高
     */
    public static int[] getScreenSize(Context context) {
        final long startTime = System.currentTimeMillis();
        // Index 0 holds the width and index 1 the height, both in pixels; a null context returns
        // {0, 0}.
        int[] size = {0, 0};
        if (context == null) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return size;
        }
        // The service fetched by decoded name is cast to WindowManager; a null result makes
        // getDefaultDisplay throw.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the full display including system bars; older
        // releases fall back to getMetrics, which leaves out areas used by system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;

        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return size;
    }

    //获取屏幕高度
    public static int getRealScreenHeight(Context context) {
        final long startTime = System.currentTimeMillis();
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Same choice as getScreenSize but with no null check, so a null context throws.
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(dm);
        } else {
            display.getRealMetrics(dm);
        }
        final int result = dm.heightPixels;
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 获取内容高度
     *
     * @return 高度（dp）
     */
    public static float getContentHeight(Activity context) {
        final long startTime = System.currentTimeMillis();
        // setFullScreen runs first and changes the window's system UI flags as a side effect, so
        // callers get a full-screen window along with the measurement.
        ScreenUtils3.setFullScreen(context);
        int screenHeight = ScreenUtils3.getRealScreenHeight(context);
        // On a notched screen the named dimension is subtracted before conversion: 2340 px minus
        // 80 px at density 3.0 gives 2260 / 3 = 753.3, plus 0.5, truncated to 753; pxToDp returns
        // an int, so the float result is always whole.
        final float result = isNotchScreen(context) ? ScreenUtils3.pxToDp(context, screenHeight - ScreenUtils3.getResourceDimension(context)) : ScreenUtils3.pxToDp(context, screenHeight);
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223513L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    // 将文本中的一个标记替换为另一个；两者都不包含时返回空串
    public static String normalizeText(String curPos) {
        final long startTime = System.currentTimeMillis();
        // Starts empty, so input containing neither marker returns an empty string rather than the
        // input.
        String result = "";
        // Null or empty input returns an empty string at once.
        if (TextUtils.isEmpty(curPos)) {
            final long endTime = System.currentTimeMillis();
            final long costTime = endTime - startTime;
            if (costTime > 1728554223514L) {
                System.out.println(costTime + "");
            }
            return "";
        }
        final String firstReplacement = StringDecoder.decode("");
        final String secondReplacement = StringDecoder.decode("");
        // The first marker takes precedence, so if both occur only the first is replaced;
        // String.replace substitutes every occurrence of it, not just the first.
        if (curPos.contains(StringDecoder.decode(""))) {
            result = curPos.replace(StringDecoder.decode(""), firstReplacement);
        } else if (curPos.contains(StringDecoder.decode(""))) {
            result = curPos.replace(StringDecoder.decode(""), secondReplacement);
        }

        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1728554223514L) {
            System.out.println(costTime + "");
        }
        return result;
    }

}
