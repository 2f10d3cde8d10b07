/*
 * Static helpers around Android's PackageManager, ActivityManager and activity launching. They
 * work out the current process name, look up installed packages' labels, icons and versions, and
 * open settings, URL and installer screens. Many lookups wrap the platform call in try/catch and
 * return a neutral value (null, false, 0 or an empty string) instead of throwing. Several launch
 * helpers build an Intent with the new-task flag and start it through startActivitySafely, which
 * reports success as a boolean. The only shared state is a cached first-install time, filled by
 * getFirstInstallTime. Every method also times itself and prints the elapsed milliseconds only
 * above a fixed threshold constant.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * 获取当前进程名
     */
    public static String getProcessNameByReflection() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        try {
            // Loads a class by a decoded name through the loader that loaded Application, without
            // running its static initializer (the false argument). It then looks up a decoded,
            // no-argument declared method. Any Throwable here, such as a missing class or method,
            // is swallowed and leaves the result null.
            Method method = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(""));
            // getDeclaredMethod can return a non-public method. Invoking one without
            // setAccessible(true) would throw IllegalAccessException, and the catch would turn
            // that into a null result.
            method.setAccessible(true);
            // A null receiver means the method is invoked as a static method. A non-String result
            // is ignored, so the caller gets null rather than a wrong type.
            Object obj = method.invoke(null);
            if (obj instanceof String) {
                str = (String) obj;
            }
        } catch (Throwable unused) {
        }
        // The elapsed time is printed only when it exceeds the fixed threshold constant. The check
        // never changes the returned value, and the same pattern ends every method below.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static boolean canResolveComponent(Context context, ComponentName componentName) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reports whether the component resolves to at least one activity. Null inputs return
        // false before any PackageManager call, and a thrown exception is printed and also treated
        // as false.
        boolean z2 = false;
        if (context == null || componentName == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // The Intent is explicit, so the query can only match the named component, and only if
            // it is an activity. A service, a receiver or an unknown name gives an empty list,
            // which yields false.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                z2 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return z2;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Tries up to four sources in order and returns the first non-empty answer. These are
        // Application.getProcessName on API 28 and above, then the first line of a file named
        // after this pid, then the running-process list matched by pid, and reflection only when
        // that list is null.
        long currentTimeMillis = System.currentTimeMillis();
        // Application.getProcessName exists only from API 28. An empty result from it falls
        // through to the file step instead of being returned.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1728554224669L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return processName;
            }
        }
        try {
            String decode = StringDecoder.decode("");
            int myPid = android.os.Process.myPid();
            String decode2 = StringDecoder.decode("");
            // The path is a decoded prefix, this process's pid and a decoded suffix concatenated.
            // For pid 1234 the number appears as the text 1234 between the two parts.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(decode + myPid + decode2)));
            // readLine returns null on an empty file, so trim throws NullPointerException. The
            // catch below turns that, like a missing file, into a move to the next step.
            String trim = bufferedReader.readLine().trim();
            bufferedReader.close();
            // A blank first line is not returned. Control goes on to the ActivityManager lookup.
            if (!TextUtils.isEmpty(trim)) {
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1728554224669L) {
                    System.out.println(currentTimeMillis3 + "");
                }
                return trim;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int myPid2 = android.os.Process.myPid();
        // getRunningAppProcesses may return null, and only then is the reflection helper tried. A
        // non-null list without this pid ends in a null return without reflection.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            String processNameByReflection = getProcessNameByReflection();
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1728554224669L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return processNameByReflection;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // The first entry whose pid equals this process's pid wins. Its processName is
            // returned even if it is empty.
            if (runningAppProcessInfo.pid == myPid2) {
                String str = runningAppProcessInfo.processName;
                long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis5 > 1728554224669L) {
                    System.out.println(currentTimeMillis5 + "");
                }
                return str;
            }
        }
        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis6 > 1728554224669L) {
            System.out.println(currentTimeMillis6 + "");
        }
        return null;
    }

    /**
     * 已有权限时打开对应页面，否则请求该权限
     */
    public static void requestPermission(Context context) {
        // The check compares against 0, which is PackageManager.PERMISSION_GRANTED. If the decoded
        // permission is granted, the decoded screen is opened directly. If not, a request is made
        // only when the context is an Activity, so any other context does nothing.
        long currentTimeMillis = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
            Intent intent = new Intent(StringDecoder.decode(""));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the start work from a
            // non-Activity context. The start is not guarded, so a missing handler throws to the
            // caller.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // The request code 1001 comes back to the Activity's onRequestPermissionsResult and is
            // how the result is told apart from other requests.
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.decode("")}, 1001);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static boolean installApk(Context context, File file) {
        long currentTimeMillis = System.currentTimeMillis();
        // The caller's context builds the Intent, so its package name forms the FileProvider
        // authority. The start then runs from the application context, which the new-task flag set
        // in createInstallIntent allows. A null context throws here, before createInstallIntent's
        // own null check is reached.
        boolean startActivitySafely = startActivitySafely(context.getApplicationContext(), createInstallIntent(context, file));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return startActivitySafely;
    }

    public static boolean openUrl(Context context, String str) {
        boolean z;
        // A null string returns false. Otherwise the parsed Uri is opened with a decoded action,
        // and any exception from the start, such as no handler, is printed and reported as false.
        long currentTimeMillis = System.currentTimeMillis();
        if (str == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224668L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        Uri parse = Uri.parse(str);
        if (parse == null) {
            z = false;
        } else {
            Intent intent = new Intent(StringDecoder.decode(""), parse);
            // setFlags replaces every existing flag with only FLAG_ACTIVITY_NEW_TASK, unlike
            // addFlags, which ORs it in.
            intent.setFlags(268435456);
            try {
                context.startActivity(intent);
                z = true;
            } catch (Exception e) {
                e.printStackTrace();
                z = false;
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224668L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return z;
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIconDrawable(Context context, ApplicationInfo applicationInfo) {
        // Returns null for a null context or ApplicationInfo. loadIcon itself is not wrapped, so
        // its exceptions reach the caller.
        long currentTimeMillis = System.currentTimeMillis();
        if (context != null && applicationInfo != null) {
            Drawable loadIcon = applicationInfo.loadIcon(context.getPackageManager());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return loadIcon;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return null;
    }

    public static boolean launchApp(Context context, String str) {
        boolean z;
        // There is no null check on the launch intent from getLaunchIntentForPackage. Whatever
        // startActivity does with it, any exception, including one for an unknown package, is
        // printed and reported as false.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(str));
            z = true;
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        // Never returns null. Null inputs or a null loaded label give an empty string.
        long currentTimeMillis = System.currentTimeMillis();
        String str = "";
        if (context == null || applicationInfo == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return str;
        }
        CharSequence loadLabel = applicationInfo.loadLabel(context.getPackageManager());
        if (loadLabel != null) {
            str = loadLabel.toString();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return str;
    }

    public static void openAppDetailsSettings(Context context) {
        // Builds a decoded Uri prefix plus this app's package name and uses it with a decoded
        // action. If no activity resolves it, only the data is replaced with a second decoded
        // prefix plus the package name and checked again. If neither resolves, nothing is started.
        long currentTimeMillis = System.currentTimeMillis();
        Uri parse = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(parse);
        intent.setFlags(268435456);
        // resolveActivity is checked first so that only an Intent with a handler reaches
        // startActivitySafely. An unresolved first form can then fall back instead of failing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static void openDefaultSettings(Context context) {
        // The start is not guarded here, unlike in openSystemSettings, so an
        // ActivityNotFoundException or any other exception propagates to the caller.
        long currentTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(268435456);
        context.startActivity(intent);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static String getExternalStorageRoot() {
        // Returns the external storage directory path only when the current storage state equals a
        // decoded value, ignoring case. Any other state returns null.
        long currentTimeMillis = System.currentTimeMillis();
        if (!Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        String file = Environment.getExternalStorageDirectory().toString();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return file;
    }

    public static Intent getLaunchIntent(String str, Context context) {
        // Parameters come in the order (package name, context), the reverse of the other helpers.
        // Null for either input, or a package with no launcher activity, gives null.
        long currentTimeMillis = System.currentTimeMillis();
        if (str == null || context == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return launchIntentForPackage;
    }

    public static List<String> getNonSystemPackageNames(Context context) {
        // A null context returns null, not an empty list. Packages are kept in the order
        // PackageManager returns them.
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> arrayList = new ArrayList<>();
        for (PackageInfo packageInfo : installedPackages) {
            // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM. For example, flags 0x81 give 0x81 & 1 =
            // 1, so the package is skipped, while flags 0x0 give 0, so it is added.
            if ((packageInfo.applicationInfo.flags & 1) == 0) {
                arrayList.add(packageInfo.packageName);
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return arrayList;
    }

    public static int getAppIconResId(Context context, String str) {
        // Returns the ApplicationInfo icon resource id, which is 0 when the package declares none.
        // The id belongs to that package's resources, not the caller's. Null inputs, a lookup
        // exception and an OutOfMemoryError also give 0.
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null || str == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return 0;
        }
        try {
            int i = context.getPackageManager().getApplicationInfo(str, 0).icon;
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1728554224669L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1728554224669L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return 0;
        } catch (OutOfMemoryError unused) {
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1728554224669L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return 0;
        }
    }

    public static void openAppSettingsByPackage(Context context, String str) {
        // Same two-step resolve-and-fallback as openAppDetailsSettings, but for the given package.
        // A null package name is concatenated as the text "null" rather than rejected.
        long currentTimeMillis = System.currentTimeMillis();
        Uri parse = Uri.parse(StringDecoder.decode("") + str);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(parse);
        intent.setFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + str));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static boolean isAppInstalled(Context context, String str) {
        // getPackageInfo throws for a package it cannot find. That exception is swallowed, leaving
        // packageInfo null, so the result is false. Null inputs return false up front.
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null || str == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224668L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (Exception unused) {
        }
        boolean z = packageInfo != null;
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224668L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return z;
    }

    public static Drawable getPackageIcon(Context context, String str) {
        // Loads the package's application icon through the same PackageManager that resolved its
        // ApplicationInfo. A lookup exception or an OutOfMemoryError while loading returns null.
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null || str == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable loadIcon = packageManager.getApplicationInfo(str, 0).loadIcon(packageManager);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1728554224669L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return loadIcon;
        } catch (Exception e) {
            e.printStackTrace();
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1728554224669L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return null;
        } catch (OutOfMemoryError unused) {
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1728554224669L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return null;
        }
    }

    public static boolean canOpenAppStore(Context context) {
        // Only checks whether some activity would handle the decoded action and Uri; nothing is
        // started. A null context throws.
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        boolean z = intent.resolveActivity(context.getPackageManager()) != null;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224668L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    public static String getAppName(Context context) {
        String str;
        // Tries the utilcode AppUtils name first. An exception or an empty result falls back to
        // the label of this context's ApplicationInfo. If AppUtils returned null and the fallback
        // also throws, the method returns null, not an empty string.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            str = AppUtils.getAppName();
        } catch (Exception unused) {
            str = "";
        }
        try {
            if (TextUtils.isEmpty(str)) {
                str = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception unused2) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        // Uses the activity-level icon of the component, which can differ from the application
        // icon. An unknown component throws inside getActivityIcon and gives null.
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        try {
            Drawable activityIcon = context.getPackageManager().getActivityIcon(componentName);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1728554224669L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return activityIcon;
        } catch (Exception e) {
            e.printStackTrace();
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1728554224669L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return null;
        } catch (OutOfMemoryError unused) {
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1728554224669L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return null;
        }
    }

    /**
     * Caches this app's first-install time in epoch milliseconds. A value of 0 means it is not
     * loaded yet, so a failed lookup is retried on the next call.
     */
    private static long firstInstallTime;

    public static Intent createInstallIntent(Context context, File file) {
        // Always returns a non-null Intent with a decoded action. When the file cannot be used,
        // the Intent carries no data or type.
        long currentTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        // 268435457 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus FLAG_GRANT_READ_URI_PERMISSION
        // (0x1). The second flag lets the handling activity read a content Uri it does not own.
        intent.setFlags(268435457);
        Uri fromFile;
        // The file is checked only after the context, so a non-null context with a null file
        // throws NullPointerException. A missing path or a directory returns the data-less Intent.
        if (context == null || !file.exists() || !file.isFile()) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return intent;
        }
        int i = context.getApplicationInfo().targetSdkVersion;
        // A file Uri is used only when both the app's target SDK and the device are below 24;
        // otherwise a FileProvider content Uri is used. For example, target 30 on an API 23 device
        // gives 23 < 24, so a file Uri. Target 30 on API 30 gives a content Uri whose authority is
        // the package name plus a decoded suffix, which must match a declared provider.
        if (i < 24 || Build.VERSION.SDK_INT < 24) {
            fromFile = Uri.fromFile(file);
        } else {
            fromFile = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
        }
        // Data and MIME type are set in one call because setData clears any type and setType
        // clears any data.
        intent.setDataAndType(fromFile, StringDecoder.decode(""));
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return intent;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        // Any Exception from the start, such as no matching activity or a missing new-task flag on
        // a non-Activity context, is printed and returned as false.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            context.startActivity(intent);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1728554224669L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return false;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        // Returns an empty string when the lookup throws. If the package declares no version name,
        // the field itself may be null and is returned as is.
        long currentTimeMillis = System.currentTimeMillis();
        String str = "";
        try {
            str = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static void openSystemSettings(Context context) {
        // Unlike openDefaultSettings, this start goes through startActivitySafely, so a missing
        // handler is swallowed.
        long currentTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(268435456);
        startActivitySafely(context, intent);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static long getFirstInstallTime(Context context) {
        // A non-zero cached value is returned without touching PackageManager. Otherwise this
        // app's own PackageInfo is read, the first-install and last-update times are logged, and
        // the cache is filled. For example, a first call storing T makes every later call return
        // T.
        long currentTimeMillis = System.currentTimeMillis();
        long j = firstInstallTime;
        if (j != 0) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1728554224669L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return j;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packInfo.firstInstallTime;
            long lastUpdateTime = packInfo.lastUpdateTime;
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + lastUpdateTime);
            // The local variable shadows the static field, so the class qualifier is what makes
            // this write reach the cache. If the lookup threw, the field stays 0 and 0 is
            // returned.
            PackageUtils.firstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long firstInstallTime2 = PackageUtils.firstInstallTime;
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1728554224669L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return firstInstallTime2;
    }

    public static String getAppNameByPackage(Context context, String str) {
        // Returns an empty string when the lookup or the label conversion throws, for example for
        // an unknown package or a null context.
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            str2 = packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224669L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str2;
    }

    public static int getVersionCode(Context context, String str) {
        // Returns 0 when the lookup throws, so a failure cannot be told apart from a package that
        // declares version code 0.
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        try {
            i = context.getPackageManager().getPackageInfo(str, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554224668L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return i;
    }
}
