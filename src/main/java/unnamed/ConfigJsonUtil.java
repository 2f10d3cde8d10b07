/*
 * Decrypts and parses ad configuration JSON whose top-level values are encrypted strings. decrypt
 * runs ConvertR.decryptByPrivate with the fixed privateKey. parseConfigMap maps each key to four
 * fields read from that key's decrypted JSON. saveConfig works only in debug mode: it replaces
 * each value with its decrypted JSON object and logs the whole result.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonUtil {

    /**
     * This key is passed to every decrypt call.
     */
    private static final String privateKey = StringDecoder.decode("");

    /**
     * Returns four strings, with any absent key read as empty, or an empty list when the text is
     * not a JSON object.
     */
    private static List<String> parseFourFields(String jsonStr) {
        long timestamp__ = System.currentTimeMillis();
        List<String> result = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String value1 = obj.optString(StringDecoder.decode(""), "");
            String value2 = obj.optString(StringDecoder.decode(""), "");
            String value3 = obj.optString(StringDecoder.decode(""), "");
            String value4 = obj.optString(StringDecoder.decode(""), "");
            result.add(value1);
            result.add(value2);
            result.add(value3);
            result.add(value4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216204L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static void saveConfig(String adConfig) {
        long timestamp__ = System.currentTimeMillis();
        // Outside debug mode the method returns at once, so nothing is decrypted or logged.
        if (!SdkFacade.isDebugMode()) {
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216204L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (TextUtils.isEmpty(adConfig)) {
            LogUtil.warn(null, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216204L) {
                System.out.println(cost + "");
            }
            return;
        }

        JSONObject inputJson;
        try {
            inputJson = new JSONObject(adConfig);
            Iterator<String> keys = inputJson.keys();
            while (keys.hasNext()) {
                String innerKey = keys.next();
                String innerValue = inputJson.optString(innerKey);
                if (!TextUtils.isEmpty(innerValue)) {
                    String decrypted = decrypt(innerValue);
                    // If any decrypted value is not a JSON object, a JSONException is thrown. The
                    // catch then discards every value and only an empty object is logged.
                    JSONObject decryptedJson = new JSONObject(decrypted);
                    inputJson.put(innerKey, decryptedJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            inputJson = new JSONObject();
        }

        String jsonString = inputJson.toString();
        LogUtil.info(null, StringDecoder.decode("") + jsonString);
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216204L) {
            System.out.println(cost + "");
        }
    }

    public static String decrypt(String encryptedData) {
        long timestamp__ = System.currentTimeMillis();
        // Any failure handling for bad input or a wrong key rests with ConvertR.
        String decrypted = ConvertR.decryptByPrivate(encryptedData, privateKey);
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216203L) {
            System.out.println(cost + "");
        }
        return decrypted;
    }

    public static Map<String, List<String>> parseConfigMap(String adConfig) {
        long timestamp__ = System.currentTimeMillis();
        Map<String, List<String>> result = new HashMap<>();
        if (TextUtils.isEmpty(adConfig)) {
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216203L) {
                System.out.println(cost + "");
            }
            return result;
        }
        try {
            JSONObject inputJson = new JSONObject(adConfig);
            Iterator<String> keys = inputJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A key whose value is empty, or decrypts to empty text, still gets an entry,
                // mapped to an empty list.
                String value = inputJson.optString(key);
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(value)) {
                    String decryptedValue = decrypt(value);
                    if (!TextUtils.isEmpty(decryptedValue)) {
                        // Decrypted text that is not JSON gives an empty list here rather than an
                        // exception, so the other keys are still parsed.
                        List<String> fourFields = parseFourFields(decryptedValue);
                        list.addAll(fourFields);
                    }
                }
                result.put(key, list);
            }
        } catch (JSONException e) {
            // A malformed outer JSON string stops the loop, and the keys already read stay in the
            // returned map.
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216203L) {
            System.out.println(cost + "");
        }
        return result;
    }

}
