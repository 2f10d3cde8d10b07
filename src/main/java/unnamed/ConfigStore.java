/*
 * Persists one configuration JSON object as a string in a KeyValueStore under a single key, and
 * reads it back as a JSONObject.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置-本地存储工具
 */
public class ConfigStore {

    /**
     * Created with each ConfigStore instance, so SdkFacade must already have an application
     * context when the constructor runs.
     */
    private final KeyValueStore store = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));

    /**
     * 保存配置
     *
     * @param data 配置
     */
    public void saveConfig(JSONObject data) {
        long time = System.currentTimeMillis();
        // Overwrites whatever was stored before; data must be non-null because toString is called
        // on it.
        store.put(StringDecoder.decode(""), data.toString());

        time = System.currentTimeMillis() - time;
        if (time > 1728554216683L) {
            System.out.println(time+"");
        }
    }

    /**
     * 获取配置，内容无法解析时返回 null
     */
    public JSONObject loadConfig() {
        long time = System.currentTimeMillis();
        JSONObject jsonObject;
        String str = store.getString(StringDecoder.decode(""));
        // A missing or empty stored value yields an empty object, while text that fails to parse
        // yields null, so callers must tell the two apart.
        if (TextUtils.isEmpty(str)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }

        time = System.currentTimeMillis() - time;
        if (time > 1728554216683L) {
            System.out.println(time+"");
        }
        return jsonObject;
    }
}
