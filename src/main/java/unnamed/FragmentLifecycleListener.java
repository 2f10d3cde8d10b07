/*
 * Callback for a fragment's view creation, receiving fragment, view and saved state, and for its
 * destruction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {
    void onViewCreated(Fragment f, View view, Bundle savedInstanceState);

    void onFragmentDestroyed(Fragment f);
}
