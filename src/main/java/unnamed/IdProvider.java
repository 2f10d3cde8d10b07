/*
 * Collects device, network, screen, locale and app details through static methods, several of
 * which keep their first answer in static fields so later calls skip the platform query.
 * Identifier lookups (IMEI, MAC, Android ID, unique id) choose a source by SDK level and
 * permission, and consult a DeviceInfoProvider taken from ServiceLocator, whose flags can cut a
 * lookup short or return an empty string. initUserAgent fills webUserAgent and systemPropertyValue
 * from a background task through the public setters, so getWebUserAgent and getSystemPropertyValue
 * return null until that task has run. In these caches null means "not looked up yet", while an
 * empty string is a stored answer that is returned as is.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for retrieving various device identifiers and system configuration information.
 */
public class IdProvider {

    /**
     * Memoized IMEI read by getImei: null means no lookup has stored a value yet, while any
     * non-null value, including "", is returned without asking the TelephonyManager again.
     */
    private static String imeiCache = null;
    /**
     * Memoized MAC address: getMacAddress stores only non-null results, so an empty string is kept
     * for good but a null result is looked up again on the next call.
     */
    private static String macCache = null;
    /**
     * True on API level 19 and above, fixed once when the class loads.
     */
    public static final boolean atLeastKitKat;

    static {
        // Build.VERSION.SDK_INT cannot change while the process runs, so evaluating it once in the
        // static initializer is enough.
        atLeastKitKat = Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Gets the device IMEI if available. Performs permission checks internally.
     * @param context The context to use
     * @return The IMEI or null if not available
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // Answers from the cache when possible; otherwise the source depends on the device SDK
        // level, the provider's isEnabled flag and a runtime permission, and the result, possibly
        // null, is stored for later calls.
        long methodStartTime = System.currentTimeMillis();
        // Any cached value short-circuits the lookup, including the "" recorded on API 29 and
        // above.
        if (imeiCache != null) {
            // Only a non-empty cached value is logged; a cached "" is returned silently.
            if (!TextUtils.isEmpty(imeiCache)) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + imeiCache);
            }
            String cachedImei2 = imeiCache;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224670L) {
                System.out.println(methodEndTime + "");
            }
            return cachedImei2;
        }
        String imei = null;
        // The provider is consulted only below API 29; when its isEnabled flag is true the
        // telephony read is skipped even if the permission is granted.
        DeviceInfoProvider provider = ServiceLocator.get(DeviceInfoProvider.class);
        // From API 29 the IMEI is not read at all; "" is cached so every later call returns ""
        // through the cache branch above.
        if (Build.VERSION.SDK_INT >= 29) {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            imeiCache = "";
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224670L) {
                System.out.println(methodEndTime2 + "");
            }
            return "";
        } else if (!provider.isEnabled() && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
            // A checkSelfPermission result of 0 equals PackageManager.PERMISSION_GRANTED, which is
            // the only case that reaches this read.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // TelephonyManager.getImei exists from API 26; older levels fall back to getDeviceId.
            imei = Build.VERSION.SDK_INT >= 26 ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            if (imei == null) {
                imeiCache = "";
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + imei);
            }
        } else {
            // Reached when the provider flag is set or the permission is denied; imei stays null.
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Storing a null result leaves the cache unset, so a later call, for example after the
        // permission is granted, tries again.
        imeiCache = imei;
        long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime3 > 1728554224670L) {
            System.out.println(methodEndTime3 + "");
        }
        return imei;
    }

    /**
     * Gets the device country code. Uses SIM card country if available, otherwise defaults locale country.
     * @param context The context to use
     * @return The country code in lowercase
     */
    public static String getCountryCode(Context context) {
        // The SIM country comes first and the default locale's country is the fallback. A locale
        // such as Locale.GERMANY turns "DE" into "de", and a locale with no country yields "".
        long methodStartTime = System.currentTimeMillis();
        String simCountry = null;
        try {
            // Any Throwable from getting the service or reading the SIM country is swallowed
            // below, which also leads to the locale fallback.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                simCountry = tm.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        // A missing TelephonyManager, a failed read and an empty ISO code all end up here.
        if (simCountry == null || simCountry.equals("")) {
            simCountry = Locale.getDefault().getCountry().toLowerCase();
        }
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224670L) {
            System.out.println(methodEndTime2 + "");
        }
        return simCountry;
    }

    /**
     * Asynchronously loads a system property and the WebView default user agent into memory cache.
     * @param context The context to use
     */
    public static void initUserAgent(final Context context) {
        // Schedules at most one background load. The uaLoading flag guards against repeat
        // scheduling, and nothing is scheduled if either cached value is already present.
        long methodStartTime = System.currentTimeMillis();
        // Once a task has been scheduled, every later call returns at once, whether that task has
        // finished, is still running or failed.
        if (uaLoading) {
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
                return;
            }
            return;
        }
        // The task is scheduled only while both values are null; a value set earlier through
        // either setter prevents it.
        if (webUserAgent == null && systemPropertyValue == null) {
            // The work runs on TaskExecutor rather than on the caller's thread. Callers must read
            // the results later through getWebUserAgent and getSystemPropertyValue.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long runMethodStartTime = System.currentTimeMillis();
                    try {
                        // The property is stored before the user agent is read. If this line
                        // throws, the user agent is never set, because both steps share one catch.
                        IdProvider.setSystemPropertyValue(System.getProperty(StringDecoder.decode("")));
                        IdProvider.setWebUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long runMethodEndTime = System.currentTimeMillis() - runMethodStartTime;
                    if (runMethodEndTime > 1728554224670L) {
                        System.out.println(runMethodEndTime + "");
                    }
                }
            });
            // The flag is set on the calling thread after the task is submitted, so the task may
            // finish before or after this line runs.
            uaLoading = true;
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
                return;
            }
            return;
        }
        long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime3 > 1728554224671L) {
            System.out.println(methodEndTime3 + "");
        }
    }

    /**
     * Checks whether a secure system setting is non-zero.
     * @param context The context to use
     * @return True if the setting is enabled
     */
    public static boolean isSecureSettingEnabled(Context context) {
        // The integer setting is read with a default of 0 when it is missing. Any non-zero value,
        // for example 1, gives true, and any Throwable during the read gives false.
        boolean z = true;
        long methodStartTime = System.currentTimeMillis();
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) == 0) {
                z = false;
            }
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return z;
        } catch (Throwable th) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return false;
        }
    }

    /**
     * Gets the screen width in pixels.
     * @param context The context to use
     * @return The screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        // Fills a fresh DisplayMetrics from the default display of the WindowManager and returns
        // its width. getScreenHeight and getScreenSize repeat the same query on their own.
        long methodStartTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int i = dm.widthPixels;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return i;
    }

    // Runs a shell command and returns the first line of its output, trimmed
    private static String readMacFromShell() {
        // Only IOException is caught here; the method returns null when the command prints nothing
        // or cannot be started.
        long methodStartTime = System.currentTimeMillis();
        String str = null;
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(""));
            LineNumberReader input = new LineNumberReader(new InputStreamReader(pp.getInputStream()));
            String line = "";
            // The loop ends on the first non-null line, so later output lines are ignored; end of
            // stream (null) before any line leaves str null.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return str;
    }

    /**
     * Scans the network interfaces for one whose name matches a configured name, ignoring case,
     * and renders its hardware address byte by byte with a configured format. Every failure path
     * returns "", never null, so getMacAddress caches that empty result.
     */
    private static String readMacFromInterfaces() {
        long methodStartTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            // When no interface matches, nextElement throws NoSuchElementException once the
            // enumeration runs out, and the Exception handler below turns that into "".
            do {
                nif = all.nextElement();
                if (nif == null) {
                    long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
                    if (methodEndTime2 > 1728554224671L) {
                        System.out.println(methodEndTime2 + "");
                    }
                    return "";
                }
            } while (!nif.getName().equalsIgnoreCase(StringDecoder.decode("")));
            // getHardwareAddress returns null when the interface has no readable address, which is
            // answered with "".
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
                long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime3 > 1728554224671L) {
                    System.out.println(methodEndTime3 + "");
                }
                return "";
            }
            StringBuilder res1 = new StringBuilder();
            // Each byte is boxed to Byte so that String.format receives it as an object argument.
            for (Byte b : macBytes) {
                res1.append(String.format(StringDecoder.decode(""), b));
            }
            // The last character of the joined text is removed once, and only when the text is not
            // empty, so a zero-length address gives "" without an index error.
            if (!TextUtils.isEmpty(res1)) {
                res1.deleteCharAt(res1.length() - 1);
            }
            String sb = res1.toString();
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return sb;
        } catch (Exception ex) {
            ex.printStackTrace();
            long methodEndTime5 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime5 > 1728554224671L) {
                System.out.println(methodEndTime5 + "");
            }
            return "";
        }
    }

    /**
     * Gets the device MAC address.
     * @param context The context to use
     * @return The MAC address or null if not available
     */
    public static String getMacAddress(Context context) {
        // The source is chosen by API level: below 23 the WifiManager path, exactly 23 the shell
        // command, 24 and above the interface scan. For example, SDK 23 goes to readMacFromShell.
        long methodStartTime = System.currentTimeMillis();
        if (macCache != null) {
            String str = macCache;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return str;
        }
        String mac = Build.VERSION.SDK_INT < 23 ? readWifiMac(context) : Build.VERSION.SDK_INT < 24 ? readMacFromShell() : readMacFromInterfaces();
        // A null result, possible from the shell and WifiManager paths, is not cached, so the next
        // call queries again.
        if (mac != null) {
            macCache = mac;
        }
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224671L) {
            System.out.println(methodEndTime2 + "");
        }
        return mac;
    }

    /**
     * Gets a label for the type of the active network.
     * @param context The context to use
     * @return The network type label, or empty string if there is no active network
     */
    public static String getNetworkType(Context context) {
        // Maps the active network's type and subtype to one of several configured labels. getType
        // 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other type gets its own
        // label.
        long methodStartTime = System.currentTimeMillis();
        String netType = "";
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(""))).getActiveNetworkInfo();
            if (networkInfo == null) {
                long methodEndTime = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime > 1728554224670L) {
                    System.out.println(methodEndTime + "");
                }
                return "";
            }
            if (networkInfo.getType() == 1) {
                netType = StringDecoder.decode("");
            } else if (networkInfo.getType() == 0) {
                // Subtypes are TelephonyManager NETWORK_TYPE codes, for example 1 GPRS, 2 EDGE and
                // 13 LTE. Codes not listed, such as 16, 18 or 20, take the default label.
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                        netType = StringDecoder.decode("");
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        netType = StringDecoder.decode("");
                        break;
                    case 13:
                        netType = StringDecoder.decode("");
                        break;
                    default:
                        netType = StringDecoder.decode("");
                        break;
                }
            } else {
                netType = StringDecoder.decode("");
            }
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224670L) {
                System.out.println(methodEndTime2 + "");
            }
            return netType;
        } catch (Exception ex) {
            long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime3 > 1728554224670L) {
                System.out.println(methodEndTime3 + "");
            }
            return netType;
        }
    }

    /**
     * Checks if any network is available.
     * @param context The context to use
     * @return True if network is connected
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a null ConnectivityManager and any exception, such as a
        // SecurityException when network-state access is not granted, all give false.
        long methodStartTime = System.currentTimeMillis();
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (mConnectivityManager != null) {
                    NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    // A non-null active network that is not yet connected also counts as false.
                    boolean z = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    long methodEndTime = System.currentTimeMillis() - methodStartTime;
                    if (methodEndTime > 1728554224670L) {
                        System.out.println(methodEndTime + "");
                    }
                    return z;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224670L) {
            System.out.println(methodEndTime2 + "");
        }
        return false;
    }

    /**
     * Written only through setWebUserAgent, which the initUserAgent background task calls; stays
     * null until then.
     */
    private static String webUserAgent;
    /**
     * Written only through setSystemPropertyValue from the same background task.
     */
    private static String systemPropertyValue;
    /**
     * Set once initUserAgent has scheduled its task and never cleared, so the load is attempted at
     * most once per process.
     */
    private static boolean uaLoading;
    /**
     * Android ID cache shared by getUniqueId and getAndroidId; null means not read yet.
     */
    private static String androidId;
    /**
     * First install time cache; 0 means not loaded yet, or that the last lookup failed.
     */
    private static long firstInstallTime;

    /**
     * Gets unique device identifier.
     * @param context The context to use
     * @return Unique device ID, empty string or null
     */
    public static String getUniqueId(Context context) {
        // Tries sources in a fixed order and returns the first that applies. First comes the
        // provider's non-empty getModel value. In debug mode the two manufacturer-keyed lookups
        // follow. Then comes the cached Android ID, then "" when the provider reports
        // isNetworkAvailable, and last a fresh Android ID read.
        long methodStartTime = System.currentTimeMillis();
        DeviceInfoProvider provider = ServiceLocator.get(DeviceInfoProvider.class);
        // A null provider skips the first two steps entirely.
        if (provider != null) {
            String model = provider.getModel();
            if (!TextUtils.isEmpty(model)) {
                long methodEndTime = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime > 1728554224670L) {
                    System.out.println(methodEndTime + "");
                }
                return model;
            }
        }
        // getDeviceId is tried before PropertyReader.read, and both receive the provider's
        // manufacturer value; an empty result from one moves on to the next.
        if (provider != null && provider.isDebug()) {
            String deviceId = getDeviceId(context, provider.getManufacturer());
            if (!TextUtils.isEmpty(deviceId)) {
                long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime2 > 1728554224670L) {
                    System.out.println(methodEndTime2 + "");
                }
                return deviceId;
            }
            String deviceId2 = PropertyReader.read(context, provider.getManufacturer());
            if (!TextUtils.isEmpty(deviceId2)) {
                long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime3 > 1728554224670L) {
                    System.out.println(methodEndTime3 + "");
                }
                return deviceId2;
            }
        }
        // A cached Android ID wins over the provider's isNetworkAvailable flag checked next.
        if (androidId != null) {
            String str = androidId;
            long methodEndTime4 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime4 > 1728554224670L) {
                System.out.println(methodEndTime4 + "");
            }
            return str;
        } else if (provider != null && provider.isNetworkAvailable()) {
            long methodEndTime5 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime5 > 1728554224670L) {
                System.out.println(methodEndTime5 + "");
            }
            return "";
        } else {
            // getAndroidId already stores what it reads; this second store only repeats a
            // non-empty value, and the raw result, possibly null or "", is returned.
            String android_id = getAndroidId(context);
            if (!TextUtils.isEmpty(android_id)) {
                androidId = android_id;
            }
            long methodEndTime6 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime6 > 1728554224670L) {
                System.out.println(methodEndTime6 + "");
            }
            return android_id;
        }
    }

    /**
     * Runs the parity check on the device parameter id with an initial result of true.
     * @return The parity check result
     */
    public static boolean isAppSignatureOk() {
        // With true as the starting result, this returns true when the last character code of the
        // id is odd and false when it is even or the id is empty. For example, an id ending in '7'
        // (code 55) gives true and one ending in '8' (code 56) gives false.
        long methodStartTime = System.currentTimeMillis();
        boolean res = checkSignatureParity(true);
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return res;
    }

    /**
     * Gets number of CPU cores.
     * @return CPU count
     */
    public static int getCpuCount() {
        // Not cached; each call asks the runtime again, and the runtime's count can change while
        // the process runs.
        long methodStartTime = System.currentTimeMillis();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return availableProcessors;
    }

    /**
     * Gets application version code.
     * @param context The context to use
     * @return Version code or 0 if not available
     */
    public static int getVersionCode(Context context) {
        // Reads the int versionCode of this app's own package; any exception is printed and 0 is
        // returned.
        long methodStartTime = System.currentTimeMillis();
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return code;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info, used by getMacAddress only below API
     * 23. A null context gives "", which the caller caches; missing connection info gives null,
     * which it does not cache.
     */
    private static String readWifiMac(Context context) {
        long methodStartTime = System.currentTimeMillis();
        if (context == null) {
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return "";
        }
        // If this service lookup returns null, getConnectionInfo below throws inside the try, so
        // that case also ends with a null info.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (info == null) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return null;
        }
        String mac = info.getMacAddress();
        // Upper-casing with Locale.ENGLISH keeps the output independent of the device's default
        // locale; an empty or null address is returned unchanged.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime3 > 1728554224671L) {
            System.out.println(methodEndTime3 + "");
        }
        return mac;
    }

    /**
     * Checks if the device manufacturer matches the primary vendor.
     * @return True if the manufacturer matches
     */
    public static boolean isPrimaryVendorDevice() {
        // Build.MANUFACTURER is trimmed, or replaced by a configured default when null, then
        // compared with a configured name, ignoring case.
        long methodStartTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            manufacturer = manufacturer.trim();
        } else {
            manufacturer = StringDecoder.decode("");
        }
        boolean equals = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return equals;
    }

    /**
     * Gets application version name.
     * @param context The context to use
     * @return Version name or empty string if not available
     */
    public static String getVersionName(Context context) {
        // Any exception leaves the initial ""; otherwise the package's versionName is returned as
        // given, which can be null if the package declares none.
        long methodStartTime = System.currentTimeMillis();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return versionName;
    }

    /**
     * True when either of the two configured location providers is enabled, false only when both
     * are off.
     */
    private static boolean isLocationEnabled(Context context) {
        long methodStartTime = System.currentTimeMillis();
        boolean z = true;
        LocationManager lm = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean firstProviderEnabled = lm.isProviderEnabled(StringDecoder.decode(""));
        boolean secondProviderEnabled = lm.isProviderEnabled(StringDecoder.decode(""));
        if (!(firstProviderEnabled || secondProviderEnabled)) {
            z = false;
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return z;
    }

    /**
     * Checks if the device manufacturer matches the secondary vendor.
     * @return True if the manufacturer matches
     */
    public static boolean isSecondaryVendorDevice() {
        // Same comparison as isPrimaryVendorDevice, against a different configured name.
        long methodStartTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            manufacturer = manufacturer.trim();
        } else {
            manufacturer = StringDecoder.decode("");
        }
        boolean equals = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return equals;
    }

    /**
     * Gets device SIM operator.
     * @param context The context to use
     * @return SIM operator code or a default value
     */
    public static String getSimOperator2(Context context) {
        long methodStartTime = System.currentTimeMillis();
        // This configured default is kept when the context is null or the lookup throws; otherwise
        // whatever getSimOperator returns replaces it, even an empty string.
        String simOperator = StringDecoder.decode("");
        if (context != null) {
            try {
                simOperator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSimOperator();
            } catch (Throwable e) {
            }
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return simOperator;
    }

    /**
     * Checks if app operations are allowed.
     * @param context The context to use
     * @return True if operations are allowed
     */
    public static boolean isAppOpAllowed(Context context) {
        // Below API 19 this always returns true. From 19 on, the result of the second
        // checkOpNoThrow call decides: 0 is AppOpsManager.MODE_ALLOWED, and any other mode gives
        // false.
        long methodStartTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 19) {
            int i;
            try {
                ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                appOpsManager.checkOpNoThrow(StringDecoder.decode(""), application.uid, application.packageName);
                i = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), application.uid, application.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                long methodEndTime = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime > 1728554224671L) {
                    System.out.println(methodEndTime + "");
                }
                return false;
            }
            boolean z = i == 0;
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return z;
        }
        long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime3 > 1728554224671L) {
            System.out.println(methodEndTime3 + "");
        }
        return true;
    }

    /**
     * Gets screen height in pixels.
     * @param context The context to use
     * @return Screen height
     */
    public static int getScreenHeight(Context context) {
        // Same display query as getScreenWidth, returning the height in pixels.
        long methodStartTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int i = dm.heightPixels;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return i;
    }

    /**
     * Checks if SIM card is ready.
     * @return True if SIM card is ready, or if the check fails
     */
    public static boolean hasSimCard() {
        // Delegates to PhoneUtils.isSimCardReady from the blankj utility library.
        long methodStartTime = System.currentTimeMillis();
        try {
            boolean simCardReady = PhoneUtils.isSimCardReady();
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return simCardReady;
        } catch (Throwable th) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return true;
        }
    }

    /**
     * Returns the given result as is when the last character of the device parameter id is odd,
     * inverted when it is even, and false when the id is empty.
     */
    public static boolean checkSignatureParity(boolean result) {
        // Looks at the last character of the device parameter id. An even character code flips the
        // given result and an odd one keeps it. When the Application is null or the id is empty
        // the answer is false, whatever result was passed in.
        long methodStartTime = System.currentTimeMillis();
        Application application = ServiceLocator.get(DeviceInfoProvider.class).getApplication();
        String uniqueId = application == null ? "" : DeviceParams.getUniqueId(application);
        if (TextUtils.isEmpty(uniqueId)) {
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return false;
        }
        char lastChar = uniqueId.charAt(uniqueId.length() - 1);
        // The char is tested through its numeric code: '3' is 51, which is odd, so result is kept;
        // 'b' is 98, which is even, so result is inverted.
        if (lastChar % 2 != 1) {
            result = !result;
        }
        LogUtil.debug(null, StringDecoder.decode("") + lastChar + StringDecoder.decode(""));
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224671L) {
            System.out.println(methodEndTime2 + "");
        }
        return result;
    }

    /**
     * Stores the cached system property value.
     * @param value The property value
     * @return The property value
     */
    public static String setSystemPropertyValue(String value) {
        // Returns its argument so a caller can store and use the value in one expression;
        // initUserAgent's background task is the writer within this class.
        long methodStartTime = System.currentTimeMillis();
        systemPropertyValue = value;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return value;
    }

    /**
     * Checks whether another secure system setting is non-zero.
     * @param context The context to use
     * @return True if the setting is enabled
     */
    public static boolean isSecondarySecureSettingEnabled(Context context) {
        // Same pattern as isSecureSettingEnabled on a different key: a missing setting reads as 0
        // and gives false, any non-zero value gives true, and a Throwable gives false.
        boolean z = true;
        long methodStartTime = System.currentTimeMillis();
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) == 0) {
                z = false;
            }
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return z;
        } catch (Throwable th) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return false;
        }
    }

    /**
     * Gets screen size as string.
     * @param context The context to use
     * @return Screen width and height joined by a separator
     */
    public static String getScreenSize(Context context) {
        // Width comes first and height second, joined by a configured separator. For example, 1080
        // and 2340 pixels become 1080, the separator, then 2340.
        long methodStartTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        String str = dm.widthPixels + StringDecoder.decode("") + dm.heightPixels;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return str;
    }

    /**
     * Gets locale information.
     * @param context The context to use
     * @return Formatted language and country code
     */
    public static String getLocaleCode(Context context) {
        // The default locale's language, lower-cased, is paired with the SIM country when one
        // exists. Otherwise it is paired with the locale's own country, using the same configured
        // format with language first and country second.
        long methodStartTime = System.currentTimeMillis();
        Locale translationContext = Locale.getDefault();
        String result = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                result = telephonyManager.getSimCountryIso();
                // A null or empty SIM country leaves result unformatted, so the locale fallback
                // below applies.
                if (!(result == null || result.equals(""))) {
                    result = String.format(StringDecoder.decode(""), translationContext.getLanguage().toLowerCase(), result.toLowerCase());
                }
            }
        } catch (Throwable th) {
        }
        // Reached also when the TelephonyManager is missing or the SIM read threw, since that
        // Throwable is swallowed above.
        if (result == null || result.equals("")) {
            result = String.format(StringDecoder.decode(""), translationContext.getLanguage().toLowerCase(), translationContext.getCountry().toLowerCase());
        }
        if (result == null) {
            result = StringDecoder.decode("");
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return result;
    }

    /**
     * Gets WebView user agent.
     * @return WebView user agent string
     */
    public static String getWebUserAgent() {
        // Returns null until the task started by initUserAgent has stored a value through
        // setWebUserAgent.
        long methodStartTime = System.currentTimeMillis();
        String str = webUserAgent;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return str;
    }

    /**
     * Cached [longitude, latitude] from the first successful lookup. Once set it is never
     * refreshed, and callers receive this same array instance.
     */
    private static double[] lastLocation;

    /**
     * Gets the last known location (longitude and latitude).
     * @param context The context to use
     * @return Double array with [longitude, latitude] or null if unavailable
     */
    public static double[] getLastLocation(Context context) {
        // A cached location is returned first. From API 23, if neither of two location permissions
        // is granted the method returns null, and it also returns null when both location
        // providers are off. Otherwise it reads every enabled provider's last known fix. A null
        // outcome is not cached, so later calls try again.
        long methodStartTime = System.currentTimeMillis();
        if (lastLocation != null) {
            double[] dArr = lastLocation;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return dArr;
        } else if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != 0 && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != 0) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224671L) {
                System.out.println(methodEndTime2 + "");
            }
            return null;
        } else if (!isLocationEnabled(context)) {
            long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime3 > 1728554224671L) {
                System.out.println(methodEndTime3 + "");
            }
            return null;
        } else {
            LocationManager lm = (LocationManager) context.getSystemService(StringDecoder.decode(""));
            List<String> providers = lm.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                // A smaller getAccuracy value is a tighter radius. For example, a 5 m GPS fix
                // beats a 30 m network fix, and null fixes from providers without history are
                // skipped.
                if (l != null && (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = l;
                }
            }
            if (bestLocation != null) {
                // The array stores longitude before latitude, which is the reverse of the common
                // latitude, longitude order.
                lastLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
                double[] dArr2 = lastLocation;
                long methodEndTime4 = System.currentTimeMillis() - methodStartTime;
                if (methodEndTime4 > 1728554224671L) {
                    System.out.println(methodEndTime4 + "");
                }
                return dArr2;
            }
            long methodEndTime5 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime5 > 1728554224671L) {
                System.out.println(methodEndTime5 + "");
            }
            return null;
        }
    }

    /**
     * Determines if WiFi is currently connected.
     * @param context The context to check
     * @return True if WiFi is available and connected, false otherwise
     */
    public static boolean isWifiConnected(Context context) {
        // True only when the active network is connected and its type is 1
        // (ConnectivityManager.TYPE_WIFI). A null context, a null manager or an exception gives
        // false.
        long methodStartTime = System.currentTimeMillis();
        boolean bisConnFlag = false;
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (mConnectivityManager != null) {
                    NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected() && mWiFiNetworkInfo.getType() == 1) {
                        bisConnFlag = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return bisConnFlag;
    }

    /**
     * Gets device ID based on manufacturer.
     * @param context The application context
     * @param manufacturerName The manufacturer name
     * @return Device ID or empty string
     */
    public static String getDeviceId(Context context, String manufacturerName) {
        // Tries PropertyReader.readPrimary and then readSecondary with the same manufacturer name
        // and returns the first non-empty result; it returns "", never null, when both are empty.
        long methodStartTime = System.currentTimeMillis();
        String res = PropertyReader.readPrimary(context, manufacturerName);
        if (!TextUtils.isEmpty(res)) {
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224670L) {
                System.out.println(methodEndTime + "");
            }
            return res;
        }
        res = PropertyReader.readSecondary(context, manufacturerName);
        if (!TextUtils.isEmpty(res)) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224670L) {
                System.out.println(methodEndTime2 + "");
            }
            return res;
        }
        long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime3 > 1728554224670L) {
            System.out.println(methodEndTime3 + "");
        }
        return "";
    }

    /**
     * Gets Android ID.
     * @param context The context to use
     * @return Android ID, empty string, or null if not available
     */
    public static String getAndroidId(Context context) {
        // Answers from the shared cache when it is set. When the provider reports
        // isNetworkAvailable it returns "" without reading or caching. Otherwise it reads a
        // Settings.Secure string.
        long methodStartTime = System.currentTimeMillis();
        if (androidId != null) {
            String str = androidId;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224670L) {
                System.out.println(methodEndTime + "");
            }
            return str;
        } else if (ServiceLocator.get(DeviceInfoProvider.class).isNetworkAvailable()) {
            long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime2 > 1728554224670L) {
                System.out.println(methodEndTime2 + "");
            }
            return "";
        } else {
            String res = null;
            if (context != null) {
                // The read result is cached even when null, which leaves the cache empty so a
                // later call reads again; a null context also returns null.
                res = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
                androidId = res;
            }
            long methodEndTime3 = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime3 > 1728554224670L) {
                System.out.println(methodEndTime3 + "");
            }
            return res;
        }
    }

    /**
     * Gets the cached system property value.
     * @return The cached system property value
     */
    public static String getSystemPropertyValue() {
        // Returns null until initUserAgent's background task has stored the property value.
        long methodStartTime = System.currentTimeMillis();
        String str = systemPropertyValue;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return str;
    }

    /**
     * Gets app first install time.
     * @param c The application context
     * @return First install time in milliseconds or 0 if not available
     */
    public static long getFirstInstallTime(Context c) {
        // Returns the cached install time when positive. Otherwise it reads firstInstallTime, in
        // milliseconds since the epoch, from this app's PackageInfo.
        long methodStartTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            long j = firstInstallTime;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return j;
        }
        PackageManager manager = c.getPackageManager();
        long firsttime = 0;
        try {
            firsttime = manager.getPackageInfo(c.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup stores 0, which the positive check above treats as not loaded, so the
        // next call retries.
        firstInstallTime = firsttime;
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224671L) {
            System.out.println(methodEndTime2 + "");
        }
        return firsttime;
    }

    /**
     * Gets subscriber ID after permission check.
     * @param context The context to use
     * @return Subscriber ID or a default value if not available
     */
    public static String getSubscriberId2(Context context) {
        // Uses the app's targetSdkVersion, not the device SDK level that getImei checks. A target
        // of 29 or higher returns the configured default without touching telephony, even on older
        // devices.
        long methodStartTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
            String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSubscriberId();
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224671L) {
                System.out.println(methodEndTime + "");
            }
            return subscriberId;
        }
        String str = StringDecoder.decode("");
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224671L) {
            System.out.println(methodEndTime2 + "");
        }
        return str;
    }

    /**
     * Separate "checked" flag, because false is a valid cached answer and could not double as "not
     * computed".
     */
    private static boolean tabletChecked;
    /**
     * Cached tablet result, meaningful only once tabletChecked is true.
     */
    private static boolean tablet;

    /**
     * Checks if the device is a tablet.
     * @param context The context to use
     * @return True if device is tablet
     */
    public static boolean isTablet(Context context) {
        // The first call computes and caches the answer; later calls return it even if the screen
        // configuration has changed since.
        long methodStartTime = System.currentTimeMillis();
        boolean z;
        if (tabletChecked) {
            z = tablet;
            long methodEndTime = System.currentTimeMillis() - methodStartTime;
            if (methodEndTime > 1728554224670L) {
                System.out.println(methodEndTime + "");
            }
            return z;
        }
        // The flag is set before the layout check runs, so if checkTabletLayout throws, later
        // calls return the default false.
        tabletChecked = true;
        z = checkTabletLayout(context);
        tablet = z;
        long methodEndTime2 = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime2 > 1728554224670L) {
            System.out.println(methodEndTime2 + "");
        }
        return z;
    }

    /**
     * Masks screenLayout with 15 (Configuration.SCREENLAYOUT_SIZE_MASK) and counts sizes 3 (LARGE)
     * and 4 (XLARGE) as tablet. For example, a NORMAL layout of 2 gives false.
     */
    private static boolean checkTabletLayout(Context context) {
        long methodStartTime = System.currentTimeMillis();
        boolean isTablet = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224670L) {
            System.out.println(methodEndTime + "");
        }
        return isTablet;
    }

    /**
     * Sets the WebView user agent.
     * @param userAgent The user agent string
     * @return The user agent string
     */
    public static String setWebUserAgent(String userAgent) {
        // Returns its argument as setSystemPropertyValue does; after it runs, getWebUserAgent
        // returns this value.
        long methodStartTime = System.currentTimeMillis();
        webUserAgent = userAgent;
        long methodEndTime = System.currentTimeMillis() - methodStartTime;
        if (methodEndTime > 1728554224671L) {
            System.out.println(methodEndTime + "");
        }
        return userAgent;
    }
}
