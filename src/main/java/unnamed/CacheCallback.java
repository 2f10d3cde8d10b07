/*
 * Receives loaded loader entries, keyed by integer, in a HashMap.
 */
package unnamed;

import java.util.HashMap;

public interface CacheCallback {
    void onLoaded(HashMap<Integer, LoaderEntry> loaders);
}
