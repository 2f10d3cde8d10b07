/*
 * Named key-value store that adds nothing to KeyValueStore except its constructor.
 */
package unnamed;

import android.content.Context;

public class PrefStore extends KeyValueStore {
    public PrefStore(Context context, String name) {
        super(context, name);
    }
}
