/*
 * A chain link that handles a string payload with a context and points to the next link.
 */
package unnamed;

import android.content.Context;

public interface ChainLink {

    ChainLink getNext();

    boolean handle(Context context, String payload);

    void setNext(ChainLink next);
}
