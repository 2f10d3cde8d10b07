/*
 * A callback that takes an event name and its JSON data and returns a boolean.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResponseHandler {
    boolean accept(String event, JSONObject data);
}
