/*
 * Callback that receives the picked URIs together with a ValueListener2.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public interface UriPickListener {
    void onUrisPicked(Context context, ArrayList<Uri> arrayList, ValueListener2 listener);
}
