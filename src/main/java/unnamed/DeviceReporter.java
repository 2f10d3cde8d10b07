/*
 * Static helpers that merge JSONObjects, normalize the device manufacturer, and send device and
 * app data to the EventReporter singleton. The JSON helpers swallow exceptions, so a failed merge
 * leaves the keys already copied. Each method also times itself and prints the elapsed time only
 * above a fixed threshold.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {
    public static int pickIfNotZeroOrTwo(int n, int n2, int n3) {
        long l = System.currentTimeMillis();
        // Returns n2 when n is 0 or 2, otherwise n3. Example: n=1, n2=5, n3=7 returns 7, while n=2
        // returns 5.
        int n4 = n != 0 && n != 2 ? n3 : n2;
        long duration = System.currentTimeMillis() - l;
        if (duration > 1728554216671L) System.out.println(duration + "");

        return n4;
    }

    /**
     * 忽略大小写，融合JSon
     *
     * @param src 元数据
     * @param des 目标
     */
    public static void mergeJsonIgnoreCase(JSONObject src, JSONObject des) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间

        try {
            // Keys from src are applied in order, so a src key processed later overwrites what an
            // earlier one wrote.
            for (Iterator iterator = src.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                for (Iterator iterator1 = des.keys();iterator1.hasNext();) {
                    String key1 = iterator1.next().toString();
                    // Compares keys by their lower-case forms and skips empty src keys. Example:
                    // src {"Name":1} and des {"name":0} end as des {"Name":1}, taking src's
                    // casing.
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(key1.toLowerCase())) {
                        des.remove(key1);
                        // Breaks right after removal, so des's key iterator is not advanced after
                        // des has changed, and at most one matching key is removed per src key.
                        break;
                    }
                }
                des.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
    }

    public static void putAllJson(JSONObject jSONObject, JSONObject jSONObject2) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间

        // A null source leaves the target unchanged. A null target would throw inside the try, and
        // that exception is swallowed.
        if (jSONObject == null) {
            currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis > 1728554216671L){
                System.out.println(currentTimeMillis + "");
            }
            return;
        }
        try {
            for (Iterator iterator = jSONObject.keys(); iterator.hasNext(); ) {
                String str = (String) iterator.next();
                // Existing target keys are overwritten with exact-case matching, unlike
                // mergeJsonIgnoreCase.
                jSONObject2.put(str, jSONObject.get(str));
            }
        } catch (Exception e) {
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
    }

    public static void reportBasicInfo() {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间

        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getChannel());
            jSONObject.put(StringDecoder.decode(""), PackageUtils.getAppName(SdkFacade.getAppContext()));
            // The device id, channel and app name are passed to updateConfig rather than reported
            // as data; a JSONException skips that call.
            EventReporter.getInstance().updateConfig(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
    }

    public static void sendReport(JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间

        EventReporter.getInstance().reportData(jSONObject);
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
    }

    public static String getRomBrand() {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间

        String trim;
        // The manufacturer is trimmed. A null value is replaced by a decoded default string before
        // the comparisons below.
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            trim = StringDecoder.decode("");
        } else {
            trim = brand.trim();
        }
        try {
            if (!TextUtils.isEmpty(trim)) {
                // Three case-insensitive comparisons each map one manufacturer value to its own
                // replacement. Any other value comes back trimmed but otherwise unchanged.
                if (StringDecoder.decode("").equalsIgnoreCase(trim)) {
                    trim = StringDecoder.decode("");
                    currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis > 1728554216671L){
                        System.out.println(currentTimeMillis + "");
                    }
                    return trim;
                } else if (StringDecoder.decode("").equalsIgnoreCase(trim)) {
                    trim = StringDecoder.decode("");
                    currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis > 1728554216671L){
                        System.out.println(currentTimeMillis + "");
                    }
                    return trim;
                } else if (StringDecoder.decode("").equalsIgnoreCase(trim)) {
                    trim = StringDecoder.decode("");
                    currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis > 1728554216671L){
                        System.out.println(currentTimeMillis + "");
                    }
                    return trim;
                }
            }
        } catch (Exception e) {
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
        return trim;
    }


    public static void reportDeviceDetails() {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前系统时间
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getDeviceId());
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getChannel());
            jSONObject.put(StringDecoder.decode(""), SdkFacade.getChannel());
            jSONObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jSONObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports even if a put failed, in which case the object holds only the fields added
        // before the exception.
        EventReporter.getInstance().reportData(jSONObject);
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1728554216671L){
            System.out.println(currentTimeMillis + "");
        }
    }

    public static int pickIfZeroOrTwo(int n, int n2, int n3) {
        long l = System.currentTimeMillis();
        // The opposite of pickIfNotZeroOrTwo: returns n3 when n is 0 or 2, otherwise n2. Example:
        // n=0, n2=5, n3=7 returns 7.
        int n4 = n != 0 && n != 2 ? n2 : n3;
        long duration = System.currentTimeMillis() - l;
        if (duration > 1728554216671L) System.out.println(duration + "");

        return n4;
    }
}
