/*
 * Declares a sink that receives named JSON event payloads and flushes them.
 */
package unnamed;

import org.json.JSONObject;

public interface EventWriter {
    void write(String eventName, JSONObject payload);

    void flush();
}
