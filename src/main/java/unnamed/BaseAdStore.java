/*
 * Keeps written events as a JSON array persisted under one key, and flush posts them all in one
 * batch tagged with getKey. The sending counter records how many leading events are in flight.
 * Because of it, only one batch runs at a time and events written meanwhile are kept.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Events are kept in a local cache and posted on flush; a batch leaves the cache once the server answers.
public abstract class BaseAdStore implements EventWriter {
    private static final String CACHE_KEY = "events";
    private final Context context;
    private final KeyValueStore store;
    private JSONArray pending;
    private int sending;

    public BaseAdStore(Context context) {
        // Prefers the application context, so a long-lived store does not hold on to a
        // shorter-lived one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The store is named after the concrete class, so each subclass keeps a separate cache.
        this.store = new KeyValueStore(this.context, getClass().getName());
        this.pending = readPending();
    }

    public abstract String getKey();

    protected String getString(String key) {
        return store.getString(key);
    }

    private JSONArray readPending() {
        String cached = store.getString(CACHE_KEY);
        // A missing or unparsable cache starts an empty queue.
        if (cached != null) {
            try {
                return new JSONArray(cached);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }

    @Override
    public synchronized void write(String eventName, JSONObject payload) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("data", payload);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        pending.put(event);
        // The whole array is rewritten after every write, so the cache matches pending.
        store.putString(CACHE_KEY, pending.toString());
    }

    @Override
    public synchronized void flush() {
        if (pending.length() == 0 || sending > 0) {
            return;
        }
        sending = pending.length();
        JSONObject batch = new JSONObject();
        try {
            batch.put("key", getKey());
            batch.put("events", pending);
        } catch (JSONException ignored) {
        }
        new JsonRequestSender(context).postRaw(batch, this::onLoaded, error -> {
            synchronized (BaseAdStore.this) {
                // On failure nothing is dropped, and resetting the counter lets the next flush
                // send the same events again.
                sending = 0;
            }
        });
    }

    public synchronized void onLoaded(JSONObject response) {
        JSONArray rest = new JSONArray();
        // Drops only the events that were in flight at the front: with 5 sending and 2 written
        // meanwhile, indices 5 and 6 remain.
        for (int i = sending; i < pending.length(); i++) {
            rest.put(pending.opt(i));
        }
        pending = rest;
        sending = 0;
        store.putString(CACHE_KEY, pending.toString());
    }
}
