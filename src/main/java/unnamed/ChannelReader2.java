/*
 * Reads channel data for a file and returns it as a map or a ChannelInfo. ApkChannelReader2
 * supplies the raw text under the id 1903654775, readJsonMap parses it as a flat JSON object, and
 * readChannelInfo splits out the "channel" entry. Missing content or a JSON error becomes null,
 * which both callers pass on.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader2 {
    public static final String KEY_CHANNEL = "channel";

    private ChannelReader2() {
    }

    public static String readFileContent(File source) {
        return ApkChannelReader2.readString(source, 1903654775);
    }

    public static ChannelInfo readChannelInfo(File source) {
        Map<String, String> jsonMap = readJsonMap(source);
        if (jsonMap == null) {
            return null;
        }
        String channel = jsonMap.get(KEY_CHANNEL);
        // Removing the key leaves only the extra entries in the map given to ChannelInfo; if the
        // key is absent, channel is null.
        jsonMap.remove(KEY_CHANNEL);
        return new ChannelInfo(channel, jsonMap);
    }

    public static Map<String, String> readJsonMap(File source) {
        String fileContent = readFileContent(source);
        if (fileContent == null) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(fileContent);
            Iterator it = jobj.keys();
            Map<String, String> jsonMap = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = jobj.getString(key);
                jsonMap.put(key, value);
            }
            return jsonMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
