/*
 * Builds JSON payloads that describe the device, the app and the user, and returns string values
 * chosen by a state code. Each state-keyed getter reads an integer from the DeviceInfoProvider
 * found through ServiceLocator and returns one of four decoded strings: one each for codes 0, 2
 * and 3, and one for any other code. buildDeviceInfo gathers identifiers and hashes several of
 * them with DeviceIdHasher. addDeviceInfo stores that object in the caller's JSON and then wraps
 * the result under one key through wrapObject. Each method times itself with
 * System.currentTimeMillis and prints the elapsed milliseconds only when they pass a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParams {
    /**
     * Has the same value, 0, as DEFAULT_MODE, so code that compares mode values cannot tell the
     * two constants apart.
     */
    @Deprecated
    public static final int LEGACY_MODE = 0;
    public static final int DEFAULT_MODE = 0;

    /**
     * Joins the three arguments with no separator between them, so ("ab", "c", "d") and ("a",
     * "bc", "d") produce the same prefix "abcd". StringBuilder appends a null argument as the text
     * "null". The trailing epoch-millisecond timestamp makes results from different milliseconds
     * differ, so a caller cannot rebuild the same string later.
     */
    public static String buildSignString(String deviceCode, String terminalType, String accessKey) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(deviceCode);
        builder.append(terminalType);
        builder.append(accessKey);
        // indexOf returns -1 when the decoded text does not occur in the three joined arguments,
        // and that result decides which of two decoded strings is appended next.
        if (builder.indexOf(StringDecoder.decode("")) == -1) {
            builder.append(StringDecoder.decode(""));
        } else {
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        // The time is read after startTime, so the string ends with the current epoch milliseconds
        // written as decimal digits.
        builder.append(System.currentTimeMillis());
        String result = builder.toString();
        // This elapsed-time check is the same one that ends every method here; it prints only the
        // number of milliseconds, with no other text.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Looks the provider up again on every call and does not check it. If the locator returns
     * null, the state getters fail with a NullPointerException when they call getStateCode on it.
     */
    private static DeviceInfoProvider getDeviceInfoProvider() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = ServiceLocator.get(DeviceInfoProvider.class);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) {
            System.out.println(elapsed + "");
        }
        return deviceInfoProvider;
    }

    /**
     * Only codes 0, 2 and 3 have their own branch. Code 1, a negative code or any other value
     * falls through to the final decoded string, so a state code of 1 returns the same value as 7.
     */
    public static String getTokenByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String deviceToken;
        if (code == 0) {
            deviceToken = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return deviceToken;
        } else if (code == 2) {
            deviceToken = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return deviceToken;
        } else if (code == 3) {
            deviceToken = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return deviceToken;
        }
        deviceToken = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return deviceToken;
    }

    /**
     * Uses the same 0/2/3/other branching as the other state getters. Adding a new state code
     * means editing every one of these methods in the same way, or they will disagree about that
     * code.
     */
    public static String getNameByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String stateName;
        if (code == 0) {
            stateName = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateName;
        } else if (code == 2) {
            stateName = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateName;
        } else if (code == 3) {
            stateName = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateName;
        }
        stateName = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return stateName;
    }

    /**
     * For each state code this returns the branch value matching the one getNameByState picks.
     * Both methods call getStateCode separately, so a state change between the two calls can pair
     * values from different states.
     */
    public static String getCodeByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String stateCode;
        if (code == 0) {
            stateCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateCode;
        } else if (code == 2) {
            stateCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateCode;
        } else if (code == 3) {
            stateCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateCode;
        }
        stateCode = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return stateCode;
    }

    /**
     * Returns the branch value for the current state as a String, even though the variable holds a
     * version; callers must parse it themselves if they need a number.
     */
    public static String getVersionByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String sdkVersion;
        if (code == 0) {
            sdkVersion = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return sdkVersion;
        } else if (code == 2) {
            sdkVersion = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return sdkVersion;
        } else if (code == 3) {
            sdkVersion = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return sdkVersion;
        }
        sdkVersion = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return sdkVersion;
    }

    /**
     * Stores the array under a single decoded key and ignores any exception from put. Under
     * org.json, putting a null value removes the key, so a null array yields an empty object
     * rather than an error.
     */
    public static JSONObject wrapArray(JSONArray array) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), array);
        } catch (Exception ignore) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return json;
    }

    /**
     * Changes the caller's object in place before wrapping it, so the caller's own reference also
     * gains the device-info entry. A null jsonObject causes a NullPointerException that the
     * JSONException catch does not handle. buildDeviceInfo runs before that put, because it is the
     * argument.
     */
    public static JSONObject addDeviceInfo(JSONObject jsonObject, Context context) {
        long startTime = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decode(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns a new root object, so callers must use the return value, not their argument, to
        // get the wrapped form.
        JSONObject result = wrapObject(jsonObject);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed +
                "");
        return result;
    }

    /**
     * Prefers the provider's model string. TextUtils.isEmpty treats null and "" alike, so either
     * one switches to IdProvider's value.
     */
    public static String getUniqueId(Context context) {
        long startTime = System.currentTimeMillis();
        String id = ServiceLocator.get(DeviceInfoProvider.class).getModel();
        if (TextUtils.isEmpty(id)) {
            id = IdProvider.getUniqueId(context);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return id;
    }

    /**
     * Returns an empty object when context is null. Every exception is printed and swallowed, so
     * callers always get an object, but it may hold only some of the fields. A null provider
     * throws a NullPointerException on first use, and the final catch handles it.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        DeviceInfoProvider provider = ServiceLocator.get(DeviceInfoProvider.class);
        UserService userService = ServiceLocator.get(UserService.class);
        try {
            if (context != null) {
                String id;
                // While the network is available, the id is a fixed decoded string, not the model
                // or the IdProvider value. Both stored id fields below are then derived from that
                // constant.
                if (provider.isNetworkAvailable()) {
                    id = StringDecoder.decode("");
                } else {
                    id = provider.getModel();
                    if (TextUtils.isEmpty(id)) {
                        id = IdProvider.getUniqueId(context);
                    }
                }
                // This inner try means a hashing or encoding failure drops only these two keys;
                // without it, the outer catch would skip every field that follows.
                try {
                    String unique = TextUtils.isEmpty(id) ? "" : DeviceIdHasher.hash(id);
                    info.put(StringDecoder.decode(""), unique);
                    // The same id is stored twice, once hashed and once through Convert.encode. An
                    // empty id stores "" under both keys instead of leaving the keys out.
                    String encoded = TextUtils.isEmpty(id) ? "" : Convert.encode(id);
                    info.put(StringDecoder.decode(""), encoded);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Has its own try, so a failure in reading or hashing getImei loses only this key.
                // An empty result is stored as "".
                try {
                    String imei = IdProvider.getImei(context);
                    String androidId = TextUtils.isEmpty(imei) ? "" : DeviceIdHasher.hash(imei);
                    info.put(StringDecoder.decode(""), androidId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Puts a decoded constant under a decoded key. The value does not depend on the
                // device or the provider.
                info.put(StringDecoder.decode(""), StringDecoder.decode(""));
                info.put(StringDecoder.decode(""), provider.getManufacturer());
                // Provider values go in without any null check; org.json removes a key whose value
                // is null, so a null from the provider leaves that key out.
                info.put(StringDecoder.decode(""),
                        provider.getSecretKey());
                info.put(StringDecoder.decode(""), provider.getUserAgent());
                info.put(StringDecoder.decode(""), provider.getChannel());
                info.put(StringDecoder.decode(""), provider.getSDKVersionCode());
                // Reads the version name for the context's own package name, which is also the
                // value stored under the package key further down.
                info.put(StringDecoder.decode(""),
                        PackageUtils.getVersionName(context, context.getPackageName()));
                info.put(StringDecoder.decode(""), provider.getAppVersionCode());
                info.put(StringDecoder.decode(""), provider.getPlatformCode());
                // Unlike the id fields, the carrier key is left out entirely when the carrier is
                // empty, instead of being stored as "".
                try {
                    String carrier = provider.getCarrier();
                    if (!TextUtils.isEmpty(carrier)) {
                        carrier = DeviceIdHasher.hash(carrier);
                        info.put(StringDecoder.decode(""), carrier);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // URL-encodes the app name using a charset name from StringDecoder. If that
                // charset is not supported, UnsupportedEncodingException goes to the outer catch,
                // and none of the later keys, such as the Build fields, are written.
                String name = provider.getAppName();
                name = TextUtils.isEmpty(name) ? "" :
                        URLEncoder.encode(name, StringDecoder.decode(""));
                info.put(StringDecoder.decode(""), name);
                // These Build fields come straight from the platform and go in unhashed, unlike
                // the id, IMEI and carrier values above.
                info.put(StringDecoder.decode(""), Build.BRAND);
                info.put(StringDecoder.decode(""), Build.MANUFACTURER);
                info.put(StringDecoder.decode(""), Build.MODEL);
                info.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                info.put(StringDecoder.decode(""), context.getPackageName());
                // Calls getOsVersion twice, once to test it and once to store it, and leaves the
                // key out when the value is null or empty.
                if (!TextUtils.isEmpty(provider.getOsVersion())) {
                    info.put(StringDecoder.decode(""), provider.getOsVersion());
                }
                // The user id is added only when both the service and its UserInfo are non-null.
                // Otherwise the key is absent, with no placeholder.
                if (userService != null) {
                    UserInfo userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        info.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                info.put(StringDecoder.decode(""), provider.getBrand());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return info;
    }

    /**
     * Returns a secret string chosen by the state code, with the same fallthrough for unlisted
     * codes. This value does not depend on provider.getSecretKey, which buildDeviceInfo stores
     * separately.
     */
    public static String getSecretByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String secretKey;
        if (code == 0) {
            secretKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return secretKey;
        } else if (code == 2) {
            secretKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return secretKey;
        } else if (code == 3) {
            secretKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return secretKey;
        }
        secretKey = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed +
                "");
        return secretKey;
    }

    /**
     * Returns the new root on success. If put throws, it returns the input unchanged and not the
     * half-built root. A null input makes put remove the key, so an empty root comes back.
     */
    public static JSONObject wrapObject(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        JSONObject root = new JSONObject();
        try {
            root.put(StringDecoder.decode(""), jsonObject);
            jsonObject = root;
        } catch (Exception ignore) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed +
                "");
        return jsonObject;
    }

    /**
     * Returns null for a null input. optJSONObject also returns null when the decoded key is
     * missing or holds something that is not a JSON object, so callers must check for null.
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        JSONObject nested = jsonObject == null ? null :
                jsonObject.optJSONObject(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed +
                "");
        return nested;
    }

    /**
     * Returns an access key chosen by the state code. buildSignString takes an access key as its
     * third argument, and this getter is one source for it.
     */
    public static String getAppKeyByState() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String accessKey;
        if (code == 0) {
            accessKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return accessKey;
        } else if (code == 2) {
            accessKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return accessKey;
        } else if (code == 3) {
            accessKey = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return accessKey;
        }
        accessKey = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return accessKey;
    }

    /**
     * Returns the text for the current state code. As with the other getters, codes other than 0,
     * 2 and 3 all share the final decoded value.
     */
    public static String getStateString() {
        long startTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = getDeviceInfoProvider();
        int code = deviceInfoProvider.getStateCode();
        String stateText;
        if (code == 0) {
            stateText = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateText;
        } else if (code == 2) {
            stateText = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateText;
        } else if (code == 3) {
            stateText = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554224625L) System.out.println(elapsed +
                    "");
            return stateText;
        }
        stateText = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554224625L) System.out.println(elapsed + "");
        return stateText;
    }
}
