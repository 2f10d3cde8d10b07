/*
 * Keeps string key/value settings in a concurrent map. The typed put methods store every value as
 * a string, write a debug log line, then call reportUpdate, which may print warning banners.
 * addEntriesTo nests a snapshot of all entries inside a caller's JSONObject under one fixed key.
 * hasEntries guards emptiness. getEntries hands out the live map itself, so callers see, and can
 * make, later changes.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueCache {

    /**
     * ConcurrentHashMap rejects null keys and values, so a put or remove with null throws
     * NullPointerException before anything is logged.
     */
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    /**
     * Both checks run independently, so debug mode and an already started preload can each print a
     * banner for the same update.
     */
    private void reportUpdate(String key, Object value) {
        long start = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            String message = StringDecoder.decode("");
            LogUtil.printWarnBanner(StringDecoder.decode(""), message);
        }

        // Warns when a value changes after PreloadManager reports that loading has begun, whether
        // or not debug mode is on.
        if (PreloadManager.getInstance().isLoadStarted()) {
            String message = StringDecoder.decode("");
            LogUtil.printWarnBanner(StringDecoder.decode(""), message);
        }

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

    public void putBoolean(String key, boolean value) {
        long start = System.currentTimeMillis();
        // String.valueOf turns true into "true", so readers of getEntries always get text, never
        // Boolean or Integer objects.
        entries.put(key, String.valueOf(value));
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        reportUpdate(key, value);

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

    public boolean hasEntries() {
        long start = System.currentTimeMillis();
        boolean result = entries.size() > 0;

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
        return result;
    }

    public Map<String, String> getEntries() {
        long start = System.currentTimeMillis();
        // The same map instance is returned, not a copy, so edits through it bypass logging and
        // reportUpdate.
        Map<String, String> result = entries;

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
        return result;
    }

    public void remove(String key) {
        long start = System.currentTimeMillis();
        entries.remove(key);
        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

    public void putInt(String key, int value) {
        long start = System.currentTimeMillis();
        entries.put(key, String.valueOf(value));
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        reportUpdate(key, value);

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

    public void addEntriesTo(JSONObject target) {
        long start = System.currentTimeMillis();
        // An empty cache leaves target untouched rather than adding an empty object.
        if (entries.size() > 0) {
            try {
                // The JSONObject copies the entries at this moment; later puts do not show up in
                // target.
                JSONObject json = new JSONObject(this.entries);
                // A JSONException from put is swallowed, so target then simply lacks the key and
                // the caller is not told.
                target.put(StringDecoder.decode(""), json);
            } catch (JSONException e) {
            }
        }

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

    public void putString(String key, String value) {
        long start = System.currentTimeMillis();
        // Unlike the typed puts, the value goes in as given, so a null value makes
        // ConcurrentHashMap throw here.
        entries.put(key, value);
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        reportUpdate(key, value);

        long end = System.currentTimeMillis();if(end-start>1728554216447L){System.out.println((end-start)+"");}
    }

}
